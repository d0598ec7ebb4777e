/*
 * Grid adapter that builds one cell per filter name, with its label, a thumbnail and a slide-in
 * animation. Each cell starts with a thumbnail made by Helper.getHexBitmap2 from Editor's default
 * thumb, and is then handed to Editor.getThumb. The public LastInserted field carries state
 * between getView calls, so the edge a cell enters from depends on which positions were drawn
 * before.
 */
package com.lorvitec.magnifico;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

// Extends BaseAdapter
public class FiltersAdapter extends BaseAdapter {

private Context context;

private final String[] filtersValues;
/**
 * Highest position treated as already shown; getView both reads and updates it.
 */
public Integer LastInserted = 0; 

// Constructor
public FiltersAdapter(Context context, String[] filtersValues) {
    this.context = context;
    this.filtersValues = filtersValues;
}

/**
 * 
 * @return count
 */
public int getCount() 
{
   return filtersValues.length;
}

/**
 * Items are addressed by position alone: every position gives a null item and an id of 0.
 */
public Object getItem(int position) 
{
   return null;
}

public long getItemId(int position)
{
   return 0;
}

/**
 * Inflate a grid item with the filter name and its thumbnail, and animate it in
 */
public View getView(int position, View convertView, ViewGroup parent) 
{
	LayoutInflater inflater = (LayoutInflater) context
		      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
	 View gridView;
 if(convertView==null){
	 
	 gridView = inflater.inflate(R.layout.filteringrid, null);
	 
 }else{
	 gridView = convertView; }

    ViewHolder holder = new ViewHolder();

	holder.text = (TextView) gridView.findViewById(R.id.grid_item_label);
	holder.text.setText(filtersValues[position]);
	
	
	holder.image = (ImageView) gridView.findViewById(R.id.grid_item_image);
	 
	Bitmap tempImage = Helper.getHexBitmap2(Editor.getDefaultThumb());	
	
	holder.image.setImageBitmap(tempImage);
	// The position is stored in the image's tag before the view and the position are passed to
	// Editor.getThumb.
	holder.image.setTag(position);
	
	Editor.getThumb(holder.image,position);

	  // items up to the last inserted one slide in from the top, new ones from the bottom
	  Animation animation;
	  if(position<=LastInserted){
		   animation = AnimationUtils.loadAnimation(
				  context, R.anim.slide_in_top_filters);
	  }else{
		  if(position ==1){
			  animation = AnimationUtils.loadAnimation(
					  context, R.anim.slide_in_top_filters);
		  }else{
	   animation = AnimationUtils.loadAnimation(
           context, R.anim.slide_in_bottom_filters);
		  }
	  }
	  // Example: starting at 0, position 1 slides in from the top and sets 1. Position 5 then
	  // slides in from the bottom and sets 5. Going back to 2 slides in from the top and leaves 5.
	  // Position 0 resets it to 0.
	  if(position == LastInserted +1){
		  LastInserted = position;
		  
	  }else if(position > LastInserted +1){
		  LastInserted = position;
	  }else if(position == 0){
		  LastInserted = position;
	  }else if(position ==1){
		  LastInserted = position;
	  }
	  gridView.startAnimation(animation);  
	return gridView;
}

static class ViewHolder {
    TextView text;
    ImageView image;
}

}
