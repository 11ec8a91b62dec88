/*
 * Abstract value type exposing a set of rollout assignments; RolloutsStateValue implements it.
 */
package rollouts;

import com.google.auto.value.AutoValue;

import java.util.Set;

/**
 * Set of rollout assignments.
 */
@AutoValue
public abstract class RolloutsState {

    public abstract Set<RolloutAssignment> rolloutAssignments();
}
