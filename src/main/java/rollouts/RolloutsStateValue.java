/*
 * Concrete RolloutsState that holds the assignment set it is given and compares equal to any
 * RolloutsState with an equal set.
 */
package rollouts;

import java.util.HashSet;
import java.util.Set;

/**
 * Non-abstract implementation of {@link RolloutsState}.
 */
public final class RolloutsStateValue extends RolloutsState {

    public final Set<RolloutAssignment> rolloutAssignments;

    /**
     * The set is stored by reference, so later changes to it show through this object.
     */
    public RolloutsStateValue(HashSet rolloutAssignments) {
        this.rolloutAssignments = rolloutAssignments;
    }

    @Override
    public final Set<RolloutAssignment> rolloutAssignments() {
        return rolloutAssignments;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RolloutsState) {
            RolloutsState that = (RolloutsState) o;
            // Only the sets are compared, so equality can hold against other RolloutsState
            // implementations.
            return this.rolloutAssignments.equals(that.rolloutAssignments());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hash is (1 * 1000003) ^ setHash, so equal sets give equal hashes, as equals requires.
        int h = 1;
        h *= 1000003;
        h ^= this.rolloutAssignments.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "RolloutsState{"
                + "rolloutAssignments=" + rolloutAssignments
                + "}";
    }

}
