package app.belmeno.love.video.romentic.status.custom;

/** One video of a category: its name, thumbnail URL and video URL. */
public class Element {
    private String name;
    private String image;
    private String video;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
