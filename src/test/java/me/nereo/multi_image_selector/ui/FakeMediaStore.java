/*
 * Holds media rows in memory and answers the resolver calls the gallery code makes under
 * MediaStore.AUTHORITY, once install() has registered it with Robolectric. add writes a real file
 * and goes through the resolver, so insert assigns the id just as it does for rows the app
 * inserts; query, insert and delete tell images from videos by a "video" path segment in the URI.
 * A delete request made through call only records the URIs; rows leave the store when
 * confirmDelete runs, so a test can check what was asked before agreeing.
 */
package me.nereo.multi_image_selector.ui;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;

/**
 * The host's media library for the tests: the "media" provider with the image and video tables the gallery
 * queries, and the system's delete request, which deletes the listed rows once the test confirms it.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * One row of either table; video picks the table, date holds seconds.
     */
    private static class Row {
        long id;
        boolean video;
        String data;
        String name;
        long date;
    }

    /**
     * Rows in insertion order; ids come from nextId, start at 1 and are never given out twice.
     */
    private final List<Row> rows = new ArrayList<>();
    private final List<Uri> pendingDelete = new ArrayList<>();
    private long nextId = 1;

    public static FakeMediaStore install() {
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Seconds of the given local date at noon. */
    public static long seconds(int year, int month, int day) {
        // month is 1-based and is turned into Calendar's 0-based month; the division by 1000 gives
        // seconds, the unit DATE_MODIFIED uses.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 12, 0, 0);
        return c.getTimeInMillis() / 1000;
    }

    /** Writes a real JPEG (or any bytes for a video) under external storage and lists it. */
    public File add(String relativePath, long dateSeconds, int width, int height) throws Exception {
        // Paths are relative to external storage; parent folders are made as needed.
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        // The ".mp4" suffix alone marks a video; a video gets 4096 zero bytes and width and height
        // are used only for images.
        boolean video = relativePath.endsWith(".mp4");
        if (video) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[4096]);
            }
        } else {
            writeJpeg(file, width, height);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, dateSeconds);
        // Going through the resolver reaches this provider's insert, which files the row by the
        // URI's table.
        getContext().getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    public static void writeJpeg(File file, int width, int height) throws Exception {
        // Encodes an all-black RGB image of the given size with the host's ImageIO, so the file
        // decodes as a real JPEG.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    public int count() {
        return rows.size();
    }

    public List<Uri> pendingDelete() {
        // The live list, so a test sees requests recorded after the call.
        return pendingDelete;
    }

    /** The user agrees in the system dialog: the system deletes the rows. */
    public void confirmDelete() {
        // Each recorded URI goes through delete, which removes the row by its id and table; the
        // list is then emptied so a second confirm does nothing.
        for (Uri uri : pendingDelete) {
            delete(uri, null, null);
        }
        pendingDelete.clear();
    }

    private static boolean isVideo(Uri uri) {
        // Video content URIs contain a "video" segment; anything else counts as the images table.
        return uri.getPathSegments().contains("video");
    }

    private static boolean hasId(Uri uri) {
        // A last segment of digits only marks a single-item URI.
        return uri.getLastPathSegment().matches("\\d+");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // selection is ignored: every row of the URI's table is returned.
        List<Row> result = new ArrayList<>();
        for (Row row : rows) {
            if (row.video == isVideo(uri)) result.add(row);
        }
        // Only a sort order ending in DESC is applied, newest date first; otherwise rows come back
        // in insertion order.
        if (sortOrder != null && sortOrder.endsWith("DESC")) {
            result.sort((a, b) -> Long.compare(b.date, a.date));
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Row row : result) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.MediaColumns.DATA: values[i] = row.data; break;
                    case MediaStore.MediaColumns.DISPLAY_NAME: values[i] = row.name; break;
                    case MediaStore.MediaColumns.DATE_MODIFIED: values[i] = row.date; break;
                    // Any other column, such as the id column, gets the row id.
                    default: values[i] = row.id; break;
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Row row = new Row();
        row.id = nextId++;
        row.video = isVideo(uri);
        row.data = values.getAsString(MediaStore.MediaColumns.DATA);
        row.name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        row.date = values.getAsLong(MediaStore.MediaColumns.DATE_MODIFIED);
        rows.add(row);
        // The returned URI is the table URI with the new id appended.
        return ContentUris.withAppendedId(uri, row.id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int before = rows.size();
        // An item URI removes that id within the same table; otherwise the first selection
        // argument is compared with DATA and the selection text itself is ignored.
        if (hasId(uri)) {
            long id = ContentUris.parseId(uri);
            rows.removeIf(r -> r.id == id && r.video == isVideo(uri));
        } else if (selectionArgs != null) {
            rows.removeIf(r -> r.data.equals(selectionArgs[0]) && r.video == isVideo(uri));
        }
        // The number of rows removed, 0 if nothing matched.
        return before - rows.size();
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only the delete request is answered; other methods get null.
        if (!MediaStore.CREATE_DELETE_REQUEST_CALL.equals(method)) return null;
        ClipData clip = extras.getParcelable(MediaStore.EXTRA_CLIP_DATA);
        for (int i = 0; i < clip.getItemCount(); i++) {
            pendingDelete.add(clip.getItemAt(i).getUri());
        }
        Bundle result = new Bundle();
        // Rows are not touched here: the URIs wait in pendingDelete for confirmDelete, and the
        // caller receives a PendingIntent under EXTRA_RESULT.
        result.putParcelable(MediaStore.EXTRA_RESULT, PendingIntent.getActivity(getContext(), 0,
                new Intent("test.media.DELETE_REQUEST"), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
