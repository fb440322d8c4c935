package app.belmeno.love.video.romentic.status.custom;

/**
 * Where the video lists come from: a category's list is MainUrl + Video + its id, answered as a
 * JSON array of objects with "video_name", "thumbnail" and "video_url".
 */
public class Constants {
    public static String MainUrl = "http://localhost:8080/";
    public static String Video = "videos/";
}
