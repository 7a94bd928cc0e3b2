package com.zenmevo.app.brcarwash.customer.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.ui.activities.MainActivity;
import com.squareup.picasso.Picasso;

/**
 * Drawer list with one header row at position 0, holding the user name and profile picture. One
 * item row follows for each title. Titles and icons are parallel arrays, so icons needs at least
 * as many entries as titles.
 */
public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_ITEM = 1;
    private int mNavTitles[]; // Int Array to store the passed title string resources from MainActivity.java
    private int mIcons[]; // Int Array to store the passed icons resource value from MainActivity.java
    private String name;             // User name shown in the header view
    private String profile;          // String Resource for header View Profile picture
    private Activity mActivity;


    // Creating a ViewHolder which extends the RecyclerView View Holder
    // ViewHolder are used to to store the inflated views in order to recycle them

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * TYPE_ITEM marks an item holder and TYPE_HEADER a header holder. onBindViewHolder branches
         * on this value rather than on the view type.
         */
        int Holderid;

        TextView textView;
        ImageView imageView_menu;
        TextView mTextUsername;
        ImageView mImageProfile;
        View view_divider;


        public ViewHolder(View itemView,int ViewType) {                 // Creating ViewHolder Constructor with View and viewType As a parameter
            super(itemView);


            // Here we set the appropriate view in accordance with the the view type as passed when the holder object is created
            if(ViewType == TYPE_ITEM) {
                textView = (TextView) itemView.findViewById(R.id.tv_itemname);
                imageView_menu = (ImageView) itemView.findViewById(R.id.iv_item_image);
                view_divider = itemView.findViewById(R.id.view_divider);
                Holderid=TYPE_ITEM;
                // Creating Item ViewHolder
            }
            else{
                mTextUsername= (TextView) itemView.findViewById(R.id.mTextUsername);
                mImageProfile= (ImageView) itemView.findViewById(R.id.mImageProfile);
                Holderid=TYPE_HEADER;


            }
        }

    }

    public NavigationAdapter(MainActivity activity,int[] titles, int[] icons, String name,String profilePic) {    // Adapter Constructor with titles, icons, name and profile picture parameters
        mActivity=activity;


        mNavTitles = titles;
        this.name=name;
        mIcons = icons;
        profile=profilePic;
    }

    // Below first we override the method onCreateViewHolder which is called when the ViewHolder is
    // Created, In this method we inflate the item_row_navigation layout if the viewType is TYPE_ITEM or else we inflate nav_header_main
    // if the viewType is TYPE_HEADER
    // and pass it to the view holder

    @Override
    public NavigationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating Layout
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_navigation,parent,false); //Inflating the layout

            ViewHolder vhItem = new ViewHolder(v,viewType); //Creating ViewHolder and passing the object of type view

            return vhItem; // Returning the created object

        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_header_main, parent, false); //Inflating the layout

            ViewHolder vhHeader = new ViewHolder(v,viewType); //Creating ViewHolder and passing the object of type view

            return vhHeader; //returning the object created


        }
        // Only reached for a view type other than TYPE_ITEM and TYPE_HEADER, which getItemViewType
        // never returns.
        return null;

    }

    //Next we override a method which is called when the item in a row is needed to be displayed, here the int position
    //Tells us item at which position is being constructed to be displayed and the holder id of the holder object tell us
    //which view type is being created 1 for item row
    @Override
    public void onBindViewHolder(NavigationAdapter.ViewHolder holder, int position) {
        // With the header at 0, position 1 shows index 0 and position 3 shows mNavTitles[2] with
        // mIcons[2].
        if(holder.Holderid == TYPE_ITEM) {                              //as the list view is going to be called after the header view so we decrement the
            // position by 1 and pass it to the holder while setting the text and image
            holder.textView.setText(mNavTitles[position - 1]); // Setting the Text with the array of our Titles
            holder.imageView_menu.setImageResource(mIcons[position -1]);// Setting the image with array of our icons
        }else{

            // A null or empty URL skips Picasso and shows no_image_mid directly, since Picasso
            // rejects an empty path. fit() scales the picture to the ImageView. no_image_mid is
            // shown while loading and on failure.
            if(profile!=null && !profile.equals("")){
                Picasso.with(mActivity)
                        .load(profile)
                        .placeholder(R.mipmap.no_image_mid)
                        .fit()
                        .error(R.mipmap.no_image_mid)
                        .into(holder.mImageProfile);
            }else {
                holder.mImageProfile.setImageResource(R.mipmap.no_image_mid);
            }

            // Set to empty text explicitly so the header never keeps a name from an earlier bind.
            if (name != null && !name.equals("")) {
                holder.mTextUsername.setText(name);
            } else {
                holder.mTextUsername.setText("");
            }

        }
    }


    // This method returns the number of items present in the list
    @Override
    public int getItemCount() {
        // Five titles give six rows: the header plus five items.
        return mNavTitles.length+1; // the number of items in the list will be +1 the titles including the header view.
    }


    // Witht the following method we check what type of view is being passed
    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    /**
     * Only position 0 is the header; every other position is an item.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }


}
