/*
 * Spinner whose choices and looks come from a JSON attributes object. setup must be called after
 * construction: it splits the comma-separated "text" into items for a FormSpinnerAdapter and looks
 * up the base and arrow styles by name in StyleFactory. The working style is a clone with its
 * images blanked, so the shared base style is left as it was.
 */
package com.studio.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import com.studio.FirstPage;
import com.studio.LayoutRes;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.utils.WidgetStyle;

import org.json.JSONObject;

public class FormSpinner extends Spinner 
{
	WidgetStyle style;
	WidgetStyle arrowStyle;	
	FirstPage page;
	
	private WidgetStyle baseStyle;
	
	String[] items;	

	public FormSpinner(Context context, AttributeSet attrs) 
	{
		super (context, attrs);
	}

	public FormSpinner(Context context) 
	{
		super (context);
	}	
		
	public void setup (JSONObject attributes, PageViewBuilder fragment, FirstPage page)
	{
		this.page = page;
		
		String text = JsonUtils.getString (attributes, "text");
		
		this.baseStyle = StyleFactory.getInstance (this.page).getStyle (JsonUtils.getString (attributes, "style"));
		this.style = this.baseStyle.clone ();				
		
		// Only the clone loses its images. baseStyle keeps them.
		this.style.backgroundImage = "";
		this.style.pressBackgroundImage = "";
		
		this.arrowStyle = StyleFactory.getInstance (this.page).getStyle (JsonUtils.getString (attributes, "arrowStyle"));					
		
		if (text != null && text.length () > 0)
		{
			// A leading comma is dropped, so ",a,b" gives ["a", "b"]. String.split also drops
			// trailing empty parts, so "a,b," gives two items, while "a,,b" gives three with an
			// empty middle one.
			if (text.startsWith (","))
				text = text.substring (1);
			
			this.items = text.split (",");
			
			if (this.items != null && this.items.length > 0)
			{				
				this.setAdapter (new FormSpinnerAdapter (this, this.getContext (), LayoutRes.simple_spinner_dropdown_item, this.items, fragment));
				// Starts on the first item.
				this.setSelection (0);
			}
		}
	}		
}
