/*
 * Shows each Contact as a list row with its name, number and a round picture. The constructor
 * copies the given contacts into the adapter's own list, so the count, items and rows all come
 * from that copy and later changes to the caller's list do not reach the view. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag. It then picks the picture source from
 * the image string: a value containing "/" is loaded as a URI, and any other value is looked up as
 * a drawable resource of this package.
 */
package app.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilator.btscallyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Custom adapter to populate the list view
 */
public class ContactAdapter extends BaseAdapter {
    /**
     * Filled once in the constructor; its positions match the rows the ListView shows.
     */
    public ArrayList<Contact> contacts = new ArrayList<>();
    public Context context;

    public ContactAdapter(Context context, ArrayList<Contact> contacts) {
        this.context = context;

        // clear then addAll leaves this list holding the same Contact objects as the argument, in
        // the same order; a null argument throws here.
        this.contacts.clear();
        this.contacts.addAll(contacts);
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it changes if rows move.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // A null convertView means no row can be recycled, so a new one is inflated and its three
        // child views are looked up once and cached in the tag; a recycled row hands back that
        // cached holder.
        if (convertView == null) {
            // Inflated with no parent, so layout parameters on the row layout's root element are
            // not applied.
            convertView = inflater.inflate(R.layout.list_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.image = (CircleImageView) convertView.findViewById(R.id.pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Both branches bind the row the same way: picture first, then name and number.
        if (position == 0 || position == 1 || position == 2) {
            // An image with no "/" is a resource name, and the text after the last "." is used as
            // the drawable name: "R.drawable.face" gives "face", and a plain "face" stays "face"
            // because lastIndexOf returns -1 and the substring starts at 0. A null image throws
            // here.
            if (!contacts.get(position).image.contains("/")) {
                Log.e("TAG", "path adapter" + contacts.get(position).image);
                int datID = context.getResources().getIdentifier(contacts.get(position).image.toString().substring(contacts.get(position).image.toString().lastIndexOf(".") + 1), "drawable", context.getPackageName());
                // An unknown name gives id 0, which getDrawable rejects with
                // Resources.NotFoundException, and the cast fails with ClassCastException for any
                // drawable that is not a bitmap.
                BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(datID);
                Bitmap bitmap = bd.getBitmap();
                holder.image.setImageBitmap(bitmap);
            } else {
                // Values containing "/" are parsed as a file or content URI.
                holder.image.setImageURI(Uri.parse(contacts.get(position).image));
            }
            holder.name.setText(contacts.get(position).name);
            holder.number.setText(contacts.get(position).number);
        } else {
            // Same resource lookup as above, for rows from index 3 on.
            if (!contacts.get(position).image.contains("/")) {
                Log.e("TAG", "path adapter" + contacts.get(position).image);
                int datID = context.getResources().getIdentifier(contacts.get(position).image.toString().substring(contacts.get(position).image.toString().lastIndexOf(".") + 1), "drawable", context.getPackageName());
                BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(datID);
                Bitmap bitmap = bd.getBitmap();
                holder.image.setImageBitmap(bitmap);
            } else {
            holder.image.setImageURI(Uri.parse(contacts.get(position).image));
            }
            holder.name.setText(contacts.get(position).name);
            holder.number.setText(contacts.get(position).number);
        }


        return convertView;
    }

    /**
     * Holds a row's views so a recycled row is rebound without calling findViewById again.
     */
    public class ViewHolder {
        public TextView name;
        public TextView number;
        public CircleImageView image;
    }

}
