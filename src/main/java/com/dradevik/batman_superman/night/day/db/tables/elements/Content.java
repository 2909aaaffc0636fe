/*
 * Maps one row of styled content: a type, a value, and font, color, size and style fields that are
 * stored and read back unchanged. getValue turns the stored value into a Text. When type is
 * "text", the value is a text key resolved through the text DAO, first for the device language and
 * then as a default. Any other type wraps the value itself. PageContent and TabItemContent extend
 * it to add an owner.
 */
package com.dradevik.batman_superman.night.day.db.tables.elements;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;
import com.dradevik.batman_superman.night.day.db.tables.items.Text;

import java.sql.SQLException;
import java.util.Locale;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Content
{
    // Public column names, reused by the field annotations below.
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_COLOR = "color";
    public static final String NAME_FIELD_SIZE = "size";
    public static final String NAME_FIELD_FONT = "font";
    public static final String NAME_FIELD_TYPE = "type";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_TYPE,dataType = DataType.STRING)
    private String type;

    @DatabaseField(columnName = NAME_FIELD_VALUE,dataType = DataType.STRING)
    private String value;

    @DatabaseField(columnName = NAME_FIELD_COLOR,dataType = DataType.STRING)
    private String color;

    @DatabaseField(columnName = NAME_FIELD_SIZE,dataType = DataType.INTEGER)
    private int size;

    @DatabaseField(columnName = NAME_FIELD_FONT,dataType = DataType.STRING)
    private String font;

    @DatabaseField(columnName = "style",dataType = DataType.STRING)
    private String style;

    public Content() {}

    public Content(String type, String value, String font, String color, int size, String style)
    {
        this.type = type;
        this.value = value;
        this.color = color;
        this.size = size;
        this.font = font;
        this.style = style;
    }

    public int getId() {
        return Id;
    }

    // Always returns a non-null Text. Example: type "text", value "welcome", device language "de":
    // the German row for "welcome" is tried first, then its default row, and if both miss, a new
    // Text whose text is "welcome".
    public Text getValue() {
    	Text text = null;
    	
        // type must be non-null here; the comparison is case-sensitive, so "Text" takes the wrap
        // branch.
        if (type.equals("text")) {
    	try {
    		text = HelperFactory.getHelper().getTextDAO().getTextByLanguage(value, Locale.getDefault().getLanguage());
 		} catch (SQLException e) {
 			// A failed lookup is printed and treated like a miss, so the default lookup still
 			// runs.
 			e.printStackTrace();
 		}
    	
    	if (text == null ) { 
     		try {
     			text =  HelperFactory.getHelper().getTextDAO().getDefaultText(value);    			
     		} catch (SQLException e) {
     			e.printStackTrace();
     		}
    		
     		if(text == null)
     			text = new Text("",false,"",value);
     	}
        }
        else {
        	text = new Text("",false,"",value);
        }
        	
      	return text;

    }

    public String getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }

    public String getFont() {
        return font;
    }

    public String getType() {
        return type;
    }
    
    public String getStyle() {
    	return style;
    }
    
}
