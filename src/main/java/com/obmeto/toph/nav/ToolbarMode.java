package com.obmeto.toph.nav;

/**
 * WindowConfig.toolbarMode has no default and stays null until setToolbarMode is called.
 */
public enum ToolbarMode {
    /**
     * Home always opens the menu
     */
    HOME_OPENS_MENU,

    /**
     * Normal Android style: Home shows up if the fragment is open from some other, or not shown if there are no more back states.
     */
    HOME_MOVES_BACK,

    /**
     * Home shows up even if there are no more back states
     */
    HOME_EMPTY,

    /**
     * No Home button at all.
     */
    HOME_ABSENT,

    /**
     * No toolbar at all. Full screen for the fragment.
     */
    TOOLBAR_ABSENT


}
