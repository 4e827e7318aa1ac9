/*
 * Chapter data with its categories, nested inside JBookInfo's chapter list.
 */
package de.zalnolio.vokabelapp.net;

import java.util.List;

public class JChapter {
    public Integer id;
    public Integer bookId;
    public String name;
    public String title;
    public Integer orderNumber;
    public List<JCategory> categoryList;
}
