/*
 * Maps an ORMLite row for one screen: a string id, a type, text keys for title and description,
 * and a background held as a type/value pair. An optional foreign TextOptions has a second
 * background pair for the description. getTitle and getDescription resolve their keys through the
 * text DAO on each call. setBg and setTextDescription each set a type and its value in one call,
 * which keeps the halves of a pair together.
 */
package com.dradevik.batman_superman.night.day.db.tables.screens;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;
import com.dradevik.batman_superman.night.day.db.tables.items.Text;
import com.dradevik.batman_superman.night.day.db.tables.options.TextOptions;

import java.sql.SQLException;

/**
 * One screen, found by its string id; its type (list, viewPager, page, gallery) picks the fragment.
 * Title and description are text keys.
 */
public class Screen
{
    /**
     * Column name of the string id, kept in a constant so that the annotation and any query naming
     * this column agree.
     */
    public static final String NAME_FIELD_ID = "idScreen";

    /**
     * Generated integer key; getId returns it, and PageFragment passes it to the page-content DAO
     * to fetch this screen's rows.
     */
    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_ID,dataType = DataType.STRING)
    private String idScreen;

    @DatabaseField(columnName = "type",dataType = DataType.STRING)
    private String type;

    @DatabaseField(columnName = "title",dataType = DataType.STRING)
    private String title;

    @DatabaseField(columnName = "description",dataType = DataType.STRING)
    private String description;

    @DatabaseField(columnName = "background_type",dataType = DataType.STRING)
    private String typeBg;

    @DatabaseField(columnName = "background_value",dataType = DataType.STRING)
    private String valueBg;

    /**
     * Only the referenced TextOptions id is stored here; getTextDescription reloads the remaining
     * columns by that id.
     */
    @DatabaseField(columnName = "text_description",foreign = true)
    private TextOptions textDescription;

    @DatabaseField(columnName = "description_background_type",dataType = DataType.STRING)
    private String typeBgDescription;

    @DatabaseField(columnName = "description_background_value",dataType = DataType.STRING)
    private String valueBgDescription;

    public Screen() { }

    public Screen(String id, String type, String title, String description)
    {
        idScreen = id;
        this.type = type;
        this.title = title;
        this.description = description;
    }

    public int getId() {
        return Id;
    }

    public String getScreenId() {
        return idScreen;
    }

    public String getType() {
        return type;
    }

    public Text getTitle() throws SQLException {
        return HelperFactory.getHelper().getTextDAO().getLocalizedText(title);
    }

    public Text getDescription() throws SQLException {
        return HelperFactory.getHelper().getTextDAO().getLocalizedText(description);
    }

    public String getTypeBg() {
        return typeBg;
    }

    public String getValueBg() {
        return valueBg;
    }

    /**
     * PageFragment reads the type as "image", meaning a mipmap name, or "color", meaning a colour
     * string; any other type leaves the background unchanged.
     */
    public void setBg(String type, String value)
    {
        typeBg = type;
        valueBg = value;
    }

    /**
     * A foreign field holds only the id after load, so the full row is fetched; null when unset.
     */
    public TextOptions getTextDescription() throws SQLException {
        return textDescription == null? null: HelperFactory.getHelper().getTextOptionsDao().getTextOptions(textDescription.getID());
    }

    /**
     * Replaces the description options and their background pair in one call; null options make
     * getTextDescription return null.
     */
    public void setTextDescription(TextOptions textDescription, String typeBg, String valueBg)
    {
        this.textDescription = textDescription;
        typeBgDescription = typeBg;
        valueBgDescription = valueBg;
    }

    public String getTypeBgDescription() {
        return typeBgDescription;
    }

    public String getValueBgDescription() {
        return valueBgDescription;
    }
}
