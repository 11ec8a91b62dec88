// Stand-in for the skeleton-loading library's callback (io.brivenia.skeleton.master), which is
// not served: told once the list has been measured, so the adapter can be attached.
package io.brivenia.skeleton.master;

public interface IsCanSetAdapterListener {
    void isCanSet();
}
