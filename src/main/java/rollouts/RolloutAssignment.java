package rollouts;

import com.google.auto.value.AutoValue;

import encoders.EncoderConfig;
import jsonencoders.JsonEncoderBuilder;

/** Represents a particular instance of a rollout. */
@AutoValue
public abstract class RolloutAssignment {
  public abstract String rolloutId();

  public abstract String variantId();

  public abstract String parameterKey();

  public abstract long templateVersion();

  public abstract String parameterValue();

  @AutoValue.Builder
  public abstract static class Builder {
  }

  static {
    // Registers the same encoder for this type and its generated implementation.
    EncoderConfig<JsonEncoderBuilder> encoderConfig = new JsonEncoderBuilder();
    encoderConfig.registerEncoder(RolloutAssignment.class, RolloutAssignmentEncoder.INSTANCE);
    encoderConfig.registerEncoder(RolloutAssignmentValue.class, RolloutAssignmentEncoder.INSTANCE);
  }

  public static final int VERSION = 0;
}
