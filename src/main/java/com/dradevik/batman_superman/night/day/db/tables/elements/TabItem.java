/*
 * Maps one tab entry that can sit directly on a Screen or nest under another TabItem through a
 * self-referencing foreign column. Besides a string id, value, icon and style, it holds a name key
 * that getName resolves into localized Text. Its TextOptions title and description are optional,
 * and their getters reload them by id. The background type and value are set as a pair. getItems
 * hands this item's inherited id to the tab item DAO.
 */
package com.dradevik.batman_superman.night.day.db.tables.elements;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;
import com.dradevik.batman_superman.night.day.db.tables.items.Text;
import com.dradevik.batman_superman.night.day.db.tables.options.TextOptions;
import com.dradevik.batman_superman.night.day.db.tables.screens.Screen;
import com.dradevik.batman_superman.night.day.db.tables.simples.SimpleTable;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("unused")
public class TabItem extends SimpleTable
{
    public static final String NAME_FIELD_TAB_ITEM = "tab_item";
    public static final String NAME_FIELD_BACKGROUND_TYPE = "background_type";
    public static final String NAME_FIELD_BACKGROUND_VALUE = "background_value";
    public static final String NAME_FIELD_DESCRIPTION = "description";
    public static final String NAME_FIELD_TITLE_ID = "idTabItem";
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_NAME = "name";
    public static final String NAME_FIELD_ICON = "icon";
    public static final String NAME_FIELD_TITLE = "title";

    /**
     * Parent item for nested entries; stays null for items built with the Screen constructor.
     */
    @DatabaseField(columnName = NAME_FIELD_TAB_ITEM,foreign = true)
    private TabItem tabItem;

    @SuppressWarnings("unused")
    @DatabaseField(columnName = NAME_FIELD_NAME,dataType = DataType.STRING)
    private String name;

    /**
     * String id given to the constructors; distinct from the inherited getId() value.
     */
    @DatabaseField(columnName = NAME_FIELD_TITLE_ID,dataType = DataType.STRING)
    private String idTabItem;

    @DatabaseField(columnName = NAME_FIELD_VALUE,dataType = DataType.STRING)
    private String value;

    @DatabaseField(columnName = NAME_FIELD_ICON,dataType = DataType.STRING)
    private String icon;

    @DatabaseField(columnName = "style",dataType = DataType.STRING)
    private String style;

    /**
     * Both may be null; the matching getters then return null instead of reloading.
     */
    @DatabaseField(columnName = NAME_FIELD_TITLE,foreign = true)
    private TextOptions title;

    @DatabaseField(columnName = NAME_FIELD_DESCRIPTION,foreign = true)
    private TextOptions description;

    @SuppressWarnings("unused")
    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_TYPE,dataType = DataType.STRING)
    private String typeBg;

    @SuppressWarnings("unused")
    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_VALUE,dataType = DataType.STRING)
    private String valueBg;

    public TabItem() { }

    /**
     * Top-level item: the screen goes to SimpleTable and no parent is set.
     */
    public TabItem(Screen screen, String id, String type, String name, String value, String icon, String style)
    {
        super(screen,type);
        this.name = name;
        idTabItem = id;
        this.value = value;
        this.icon = icon;
        this.style = style;
    }

    /**
     * Nested item: SimpleTable gets a null screen and the owner is kept in tabItem.
     */
    public TabItem(TabItem tabItem, String id, String type, String name, String value, String icon, String style)
    {
        super(null,type);
        this.name = name;
        idTabItem = id;
        this.value = value;
        this.icon = icon;
        this.style = style;
        this.tabItem = tabItem;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Never returns null. Lookup order: the row for name in the device language, then its default
     * row, then a new Text holding name itself. A SQLException at either step is printed and
     * counts as a miss. Example: name "home" and language "es" with no Spanish row gives the
     * default "home" text if one exists.
     */
    public Text getName() {
    	Text textName = null;
    	try {
            textName =  HelperFactory.getHelper().getTextDAO().getTextByLanguage(name, Locale.getDefault().getLanguage());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    	
    	if (textName == null ) { 
    		try {
        		textName =  HelperFactory.getHelper().getTextDAO().getDefaultText(name);
    		} catch (SQLException e) {
    			e.printStackTrace();
    		}

    		if (textName == null)
    			textName = new Text("",false,"", name);
    	}
		return textName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdTabItem() {
        return idTabItem;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Reloads the full TextOptions by id, since the stored foreign object carries only its id.
     */
    public TextOptions getTitle() throws SQLException {
    	return title == null? null: HelperFactory.getHelper().getTextOptionsDao().getTextOptions(title.getID());
    }

    public void setTitle(TextOptions title) {
        this.title = title;
    }

    public TextOptions getDescription() throws SQLException {
       return description == null? null: HelperFactory.getHelper().getTextOptionsDao().getTextOptions(description.getID());
    }

    public void setDescription(TextOptions description) {
        this.description = description;
    }

    public String getTypeBg() {
        return typeBg;
    }

    /**
     * Type and value are only set together; there is no setter for just one.
     */
    public void setBg(String type, String value)
    {
        typeBg = type;
        valueBg = value;
    }

    public String getValueBg() {
        return valueBg;
    }
    
    public String getStyle() {
    	return style;
    }

    @SuppressWarnings("unused")
    public List<TabItem> getItems() throws SQLException
    {
        // Nothing is cached; each call goes back to the DAO with the id from the inherited
        // getId().
        return HelperFactory.getHelper().getTabItemDao().getItemsFromTab(getId());
    }
}
