package com.obmeto.toph.nav;

import navigation.Screen;

/**
 * A drawer choice handed to {@link ActivityWithNavigation#dispatchEvent}: the screen to open.
 */
public final class Command {
    public final Screen screen;

    public Command(Screen screen) {
        this.screen = screen;
    }
}
