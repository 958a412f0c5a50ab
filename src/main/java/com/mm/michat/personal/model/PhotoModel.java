package com.mm.michat.personal.model;

import java.io.Serializable;

/**
 * A photo of a user's album: the picture and its cover (thumbnail), islock "Y" for a locked
 * (blurred) photo, iscover "1" for the profile cover, and the like/dislike counts.
 * picPosition and picWidth are set on screen for the preview's opening animation; a photo whose
 * thumbnail was not placed keeps 0, 0 and the preview starts from the offset it was given.
 */
public class PhotoModel implements Serializable {
    public String id;
    public String url;
    public String converurl;
    public String islock;
    public String iscover;
    public String evaluationok;
    public String evaluationno;
    public int[] picPosition = new int[2];
    public int picWidth;
}
