/*
 * Plain description of one input material: type constants matching MediaEffect's first six values,
 * plus an id, a url and start and end positions defaulting to -1.
 */
package android.slkmedia.mediaprocesser;

public class MediaMaterial {

    public static final int MEDIA_MATERIAL_TYPE_UNKNOWN = -1;
    public static final int MEDIA_MATERIAL_TYPE_VIDEO_AUDIO = 0;
    public static final int MEDIA_MATERIAL_TYPE_VIDEO = 1;
    public static final int MEDIA_MATERIAL_TYPE_AUDIO = 2;
    public static final int MEDIA_MATERIAL_TYPE_TEXT = 3;
    public static final int MEDIA_MATERIAL_TYPE_PNG = 4;
    public static final int MEDIA_MATERIAL_TYPE_JPEG = 5;

    public int iD = -1;
    public String url = "";
    public int media_material_type = MEDIA_MATERIAL_TYPE_UNKNOWN;
    public long startPos = -1;
    public long endPos = -1;
}
