/*
 * A book together with its chapter list, returned by the book info call.
 */
package de.zalnolio.vokabelapp.net;

import java.util.List;

public class JBookInfo extends JBook{
    public List<JChapter> chapterList;
}
