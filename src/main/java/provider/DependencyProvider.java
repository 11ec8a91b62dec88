package provider;

import api.review.AppDependencies;

/**
 * Holds the dependencies shared by the payment flow. The amount screen's presenter replaces them
 * each time it is created.
 */
public final class DependencyProvider {

    public static final DependencyProvider instance = new DependencyProvider();

    public AppDependencies dependencies;
}
