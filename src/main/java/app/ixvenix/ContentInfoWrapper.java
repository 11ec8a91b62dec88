/*
 * Holds a committed content URI, its ClipDescription and an optional link URI behind one
 * interface. At construction it picks a platform InputContentInfo on API 25 and later, or a plain
 * field holder on older releases. Callers read the values through impl without checking the
 * release themselves. Only the platform form can request permission or be unwrapped back to the
 * framework object.
 */
package app.ixvenix;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class ContentInfoWrapper {
    public final ContentInfoImpl impl;

    /**
     * The first URI is the content URI and the third the link URI; the running SDK level decides
     * which implementation stores them.
     */
    public ContentInfoWrapper(final Uri uri, final ClipDescription clipDescription, final Uri uri2) {
        if (Build.VERSION.SDK_INT >= 25) {
            this.impl = new ContentInfoApi25(uri, clipDescription, uri2);
            return;
        }
        this.impl = new ContentInfoLegacy(uri, clipDescription, uri2);
    }

    /**
     * Used when a framework object already exists, as in CommitContentConnection, so no SDK check
     * is made here.
     */
    public ContentInfoWrapper(final ContentInfoApi25 impl) {
        this.impl = impl;
    }

    /**
     * Common view over both storage forms; unwrap gives the framework object, or null when there
     * is none.
     */
    public interface ContentInfoImpl
    {
        Uri getContentUri();

        ClipDescription getDescription();

        void requestPermission();

        Uri getLinkUri();

        Object unwrap();
    }

    public static final class ContentInfoApi25 implements ContentInfoImpl
    {
        public final InputContentInfo info;

        /**
         * Takes an Object and casts it, so anything other than an InputContentInfo throws
         * ClassCastException here.
         */
        public ContentInfoApi25(final Object o) {
            this.info = (InputContentInfo)o;
        }

        public ContentInfoApi25(final Uri uri, final ClipDescription clipDescription, final Uri uri2) {
            this.info = new InputContentInfo(uri, clipDescription, uri2);
        }

        @Override
        public final Uri getContentUri() {
            return this.info.getContentUri();
        }

        @Override
        public final ClipDescription getDescription() {
            return this.info.getDescription();
        }

        @Override
        public final void requestPermission() {
            // The framework grants temporary read access to the content URI.
            this.info.requestPermission();
        }

        @Override
        public final Uri getLinkUri() {
            return this.info.getLinkUri();
        }

        @Override
        public final Object unwrap() {
            return this.info;
        }
    }

    public static final class ContentInfoLegacy implements ContentInfoImpl
    {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public ContentInfoLegacy(final Uri contentUri, final ClipDescription description, final Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public final Uri getContentUri() {
            return this.contentUri;
        }

        @Override
        public final ClipDescription getDescription() {
            return this.description;
        }

        /**
         * Before API 25 there is nothing to request, so the call does nothing.
         */
        @Override
        public final void requestPermission() {
        }

        @Override
        public final Uri getLinkUri() {
            return this.linkUri;
        }

        @Override
        public final Object unwrap() {
            // No framework object exists on this path, so callers must handle a null result.
            return null;
        }
    }
}
