package app.contact;

/**
 * Model class holding contact details
 */
public class Contact {
    public String name;
    public String number;
    /**
     * image and video hold either a bare resource name without "/" or a path or URI that contains
     * one.
     */
    public String image;

    public String video;
}
