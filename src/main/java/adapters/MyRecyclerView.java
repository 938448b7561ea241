/*
 * Adapter for a navigation drawer list. Position 0 shows a header with a rounded logo, and every
 * other position shows an icon and a label taken from the same index of two parallel arrays. Each
 * position is its own view type, so the click listener made in onCreateViewHolder reports that
 * position to the ClickListner passed to setListner. The item count comes from the label array, so
 * the icon array must be at least as long.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import imageRounder.ImageRounder;

import stop.masturbation.stop.m.ClickListner;
import stop.masturbation.stop.m.R;

public class MyRecyclerView extends RecyclerView.Adapter<MyRecyclerView.ViewHolder>{

    /**
     * Its length sets the item count, and entry 0 is never shown because position 0 is the header.
     */
    String[] mDrawerMenu;
    int[] mDrawableMenuIcons;
    LayoutInflater inflater;
    private ClickListner clickListner;
    private Context context;

    /**
     * The click handler reads this field at click time, so a listener set after the rows exist
     * still gets the clicks.
     */
    public void setListner(ClickListner listner) {

        this.clickListner = listner;
    }

    public MyRecyclerView(Context context,int[] mDrawableMenuIcons, String[] mdrawerMenu) {

        this.mDrawableMenuIcons = mDrawableMenuIcons;
        this.mDrawerMenu = mdrawerMenu;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public MyRecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final  int viewType) {

        // Both layouts are inflated on every call, and only one is kept below.
        View v1 = inflater.inflate(R.layout.navigation_drawer_header,parent, false);
        View v = inflater.inflate(R.layout.drawer_list_item_layout, parent, false);

        // Only the item view gets a listener, so taps on the header view v1 report nothing.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(clickListner!=null)
                {
                    // viewType equals the position, so the fourth row passes 3.
                    clickListner.onItemClick(v, viewType);
                    System.out.println("viewType=="+viewType);
                }
            }

        });
        // View type equals the position; position 0 is the drawer header
        ViewHolder viewHolder = viewType==0?new ViewHolder(v1):new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerView.ViewHolder holder, int position) {

        if(position==0)
        {
            // The logo is decoded on each bind and scaled to 200x200 without keeping its aspect
            // ratio, then passed with 50 to ImageRounder.
            Bitmap user_image = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);

            holder.logoImage.setImageBitmap(
                    ImageRounder.getRoundedCornerBitmap(Bitmap
                            .createScaledBitmap(user_image, 200,200, false), 50));
        }
        else
        {
            // The same index reads both arrays, so entry 2 of each belongs to the third row.
            holder.drawerMenuIcon.setImageResource(mDrawableMenuIcons[position]);
            holder.drawerMenuItem.setText(mDrawerMenu[position]);
        }

    }

    @Override
    public int getItemCount() {
        return mDrawerMenu.length;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct type for every position means rows are never recycled into another position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView drawerMenuItem;
        ImageView drawerMenuIcon,logoImage;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            // Lookups for ids that the inflated layout lacks return null, so the header holder has
            // only logoImage and an item holder lacks it.
            logoImage = (ImageView) itemView.findViewById(R.id.logo_image);
            drawerMenuItem = (TextView) itemView.findViewById(R.id.menu_name);
            drawerMenuIcon = (ImageView) itemView.findViewById(R.id.menu_icon);

        }
    }
}
