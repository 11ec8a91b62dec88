package app.database.cursor;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

/**
 * Minimal read-only Cursor over a CursorWindow. Row movement and typed getters work; metadata,
 * observers and lifecycle calls throw UnsupportedOperationException.
 */
public final class WindowCursor implements Cursor {

    public final int count;

    public final CursorWindow window;

    /**
     * Current row. It starts at 0 rather than before the first row, so reads work without a prior
     * move.
     */
    public int position;

    public WindowCursor(CursorWindow window) {
        this.window = window;
        // Count is fixed here and the move methods rely on it. getCount reads the window again.
        count = window.getNumRows();
    }

    public void close() {
        throw new UnsupportedOperationException();
    }

    public void copyStringToBuffer(int column, CharArrayBuffer buffer) {
        throw new UnsupportedOperationException();
    }

    public void deactivate() {
        throw new UnsupportedOperationException();
    }

    /**
     * Getters read the given column of the current row. Columns are addressed by index only,
     * because name lookup is unsupported.
     */
    public byte[] getBlob(int column) {
        return window.getBlob(position, column);
    }

    public int getColumnCount() {
        throw new UnsupportedOperationException();
    }

    public int getColumnIndex(String columnName) {
        throw new UnsupportedOperationException();
    }

    public int getColumnIndexOrThrow(String columnName) throws
            IllegalArgumentException {
        throw new UnsupportedOperationException();
    }

    public String getColumnName(int column) {
        throw new UnsupportedOperationException();
    }

    public String[] getColumnNames() {
        throw new UnsupportedOperationException();
    }

    /**
     * Reads the window live, so it can differ from count if the window's rows change.
     */
    public int getCount() {
        return window.getNumRows();
    }

    public double getDouble(int column) {
        return window.getDouble(position, column);
    }

    public Bundle getExtras() {
        throw new UnsupportedOperationException();
    }

    public float getFloat(int column) {
        return window.getFloat(position, column);
    }

    public int getInt(int column) {
        return window.getInt(position, column);
    }

    public long getLong(int column) {
        return window.getLong(position, column);
    }

    public Uri getNotificationUri() {
        return null;
    }

    public int getPosition() {
        return position;
    }

    public short getShort(int column) {
        return window.getShort(position, column);
    }

    public String getString(int column) {
        return window.getString(position, column);
    }

    public int getType(int column) {
        throw new UnsupportedOperationException();
    }

    public boolean getWantsAllOnMoveCalls() {
        throw new UnsupportedOperationException();
    }

    public boolean isAfterLast() {
        throw new UnsupportedOperationException();
    }

    public boolean isBeforeFirst() {
        throw new UnsupportedOperationException();
    }

    public boolean isClosed() {
        throw new UnsupportedOperationException();
    }

    public boolean isFirst() {
        // Does not consult count, so it is true even on an empty window.
        return position == 0;
    }

    public boolean isLast() {
        // On an empty window count - 1 is -1, so this is false.
        return position == count - 1;
    }

    public boolean isNull(int column) {
        return window.isNull(position, column);
    }

    public boolean move(int offset) {
        // An out-of-range target leaves position unchanged and returns false.
        return moveToPosition(position + offset);
    }

    public boolean moveToFirst() {
        // Sets position to 0 even when the window is empty.
        position = 0;
        return count > 0;
    }

    public boolean moveToLast() {
        if (count > 0) {
            position = count - 1;
            return true;
        } else {
            return false;
        }
    }

    public boolean moveToNext() {
        // On the last row position stays put and false is returned, so it never moves past the
        // end.
        if (position < count - 1) {
            position++;
            return true;
        } else {
            return false;
        }
    }

    public boolean moveToPosition(int position) {
        if (position >= 0 && position < count) {
            this.position = position;
            return true;
        } else {
            return false;
        }
    }

    public boolean moveToPrevious() {
        // On the first row position stays at 0 and false is returned.
        if (position > 0) {
            position--;
            return true;
        } else {
            return false;
        }
    }

    public void registerContentObserver(ContentObserver observer) {
        throw new UnsupportedOperationException();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        throw new UnsupportedOperationException();
    }

    public boolean requery() {
        throw new UnsupportedOperationException();
    }

    public Bundle respond(Bundle bundle) {
        throw new UnsupportedOperationException();
    }

    public void setNotificationUri(ContentResolver resolver, Uri uri) {
        throw new UnsupportedOperationException();
    }

    public void unregisterContentObserver(ContentObserver observer) {
        throw new UnsupportedOperationException();
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        throw new UnsupportedOperationException();
    }

}
