/*
 * Plain holder with public mutable fields, except the sort time, which is fixed at construction.
 */
package me.nereo.multi_image_selector.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the media library: its name, its path ("all" for the folder of all media), the
 * newest item as cover and its media. Folders sort newest first by their modification time.
 */
public class Folder implements Comparable<Folder> {
    public String name;
    public String path;
    private final long time;
    public MediaBase cover;
    public List<MediaBase> medias = new ArrayList<>();

    public Folder(String name, String path, long time) {
        this.name = name;
        this.path = path;
        this.time = time;
    }

    @Override
    public int compareTo(Folder o) {
        // The arguments are swapped: for times 100 and 200, compare(200, 100) is positive, so the
        // folder with 200 sorts first.
        return Long.compare(o.time, time);
    }
}
