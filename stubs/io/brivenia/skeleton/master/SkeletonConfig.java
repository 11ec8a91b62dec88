// Stand-in for the skeleton-loading library's adapter settings (io.brivenia.skeleton.master),
// which is not served: whether placeholders are shown, and how many rows of them.
package io.brivenia.skeleton.master;

public class SkeletonConfig {
    private boolean skeletonIsOn;
    private int numberItemShow = 1;

    public boolean isSkeletonIsOn() {
        return skeletonIsOn;
    }

    public void setSkeletonIsOn(boolean skeletonIsOn) {
        this.skeletonIsOn = skeletonIsOn;
    }

    public int getNumberItemShow() {
        return numberItemShow;
    }

    public void setNumberItemShow(int numberItemShow) {
        this.numberItemShow = numberItemShow;
    }
}
