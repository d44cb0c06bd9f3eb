/*
 * Supplies the pages of a full-screen image pager, one page per drawable in a fixed list of design
 * images. For each position the pager asks for, instantiateItem inflates the full-screen layout,
 * shows that drawable and wires two buttons. The close button finishes the host activity. The
 * share button writes the image to a PNG in the app's external files folder and sends it through a
 * chooser. Each page View is also its own key, so isViewFromObject compares by identity and
 * destroyItem removes that same View.
 */
package com.telrabex.baby.design;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.FileOutputStream;

public class FullScreenImageAdapter extends PagerAdapter {

    /**
     * Host activity given to the constructor; each page's buttons act on it, so closing any page
     * ends the whole activity, and it also supplies the inflater, resources and file folder.
     */
    private Activity _activity;
    private String _imagePaths;
    /**
     * Fetched again from the activity on each instantiateItem call and kept only as the latest
     * value.
     */
    private LayoutInflater inflater;

    Handler  handler ;

    /**
     * Drawable ids in display order, indexed by pager position: position 0 shows design1 and
     * shares it as Image0.png. The array length is the page count, so valid positions run from 0
     * to length minus 1.
     */
    Integer[] mThumbIds = {
            R.drawable.design1, R.drawable.design2,
            R.drawable.design3, R.drawable.design4,
            R.drawable.design5, R.drawable.design6,
            R.drawable.design7, R.drawable.design8,
            R.drawable.design9, R.drawable.design10,
            R.drawable.design11, R.drawable.design12,
            R.drawable.design13, R.drawable.design14,
            R.drawable.design15, R.drawable.design16,
            R.drawable.design17, R.drawable.design18,
            R.drawable.design19, R.drawable.design20,
            R.drawable.design21, R.drawable.design22,
            R.drawable.design23, R.drawable.design24,
            R.drawable.design25, R.drawable.design26,
            R.drawable.design27, R.drawable.design28,
            R.drawable.design29, R.drawable.design30,
            R.drawable.design31, R.drawable.design32,
            R.drawable.design33, R.drawable.design34,
            R.drawable.design35, R.drawable.design36,
            R.drawable.design37, R.drawable.design38,
            R.drawable.design39, R.drawable.design40,
            R.drawable.design41, R.drawable.design42,
            R.drawable.design43, R.drawable.design44,
            R.drawable.design45, R.drawable.design46,
            R.drawable.design47, R.drawable.design48,
            R.drawable.design49, R.drawable.design50,
            R.drawable.design51, R.drawable.design52,
            R.drawable.design53, R.drawable.design54,
            R.drawable.design55, R.drawable.design56,
            R.drawable.design57, R.drawable.design58,
            R.drawable.design59, R.drawable.design60,
            R.drawable.design61, R.drawable.design62,
            R.drawable.design63, R.drawable.design64,
            R.drawable.design65, R.drawable.design66,
            R.drawable.design67, R.drawable.design68,
            R.drawable.design69, R.drawable.design70,
            R.drawable.design71, R.drawable.design72,
            R.drawable.design73, R.drawable.design74,
            R.drawable.design75, R.drawable.design76,
            R.drawable.design77, R.drawable.design78,
            R.drawable.design79, R.drawable.design80,
            R.drawable.design81, R.drawable.design82,
            R.drawable.design83, R.drawable.design84,
            R.drawable.design85, R.drawable.design86,
            R.drawable.design87, R.drawable.design88,
            R.drawable.design89, R.drawable.design90,
            R.drawable.design91, R.drawable.design92,
            R.drawable.design93, R.drawable.design94,
            R.drawable.design95, R.drawable.design96,
            R.drawable.design97, R.drawable.design98,
            R.drawable.design99, R.drawable.design100,
            R.drawable.design101, R.drawable.design102,
            R.drawable.design103, R.drawable.design104,
            R.drawable.design105, R.drawable.design106,
            R.drawable.design107, R.drawable.design108,
            R.drawable.design109, R.drawable.design110,
            R.drawable.design111, R.drawable.design112,
            R.drawable.design113, R.drawable.design114,
            R.drawable.design115, R.drawable.design116,
            R.drawable.design117, R.drawable.design118,
            R.drawable.design119, R.drawable.design120,
            R.drawable.design121, R.drawable.design122,
            R.drawable.design123, R.drawable.design124,
            R.drawable.design125, R.drawable.design126,
            R.drawable.design127, R.drawable.design128,
            R.drawable.design129, R.drawable.design130,
            R.drawable.design131, R.drawable.design132,
            R.drawable.design133, R.drawable.design134,
            R.drawable.design135, R.drawable.design136,
            R.drawable.design137, R.drawable.design138,
            R.drawable.design139, R.drawable.design140,
            R.drawable.design141, R.drawable.design142,
            R.drawable.design143, R.drawable.design144,
            R.drawable.design145, R.drawable.design146,
            R.drawable.design147, R.drawable.design148,
            R.drawable.design149, R.drawable.design150,
            R.drawable.design151, R.drawable.design152,
            R.drawable.design153, R.drawable.design154,
            R.drawable.design155, R.drawable.design156,
            R.drawable.design157, R.drawable.design158,
            R.drawable.design159, R.drawable.design160,
            R.drawable.design161, R.drawable.design162,
            R.drawable.design163, R.drawable.design164,
            R.drawable.design165, R.drawable.design166,
            R.drawable.design167, R.drawable.design168,
            R.drawable.design169, R.drawable.design170,
            R.drawable.design171, R.drawable.design172,
            R.drawable.design173, R.drawable.design174,
            R.drawable.design175, R.drawable.design176,
            R.drawable.design177, R.drawable.design178,
            R.drawable.design179, R.drawable.design180,
            R.drawable.design181, R.drawable.design182,
            R.drawable.design183, R.drawable.design184,
            R.drawable.design185, R.drawable.design186,
            R.drawable.design187, R.drawable.design188,
            R.drawable.design189, R.drawable.design190,
            R.drawable.design191, R.drawable.design192,
            R.drawable.design193, R.drawable.design194,
            R.drawable.design195, R.drawable.design196,
            R.drawable.design197, R.drawable.design198,
            R.drawable.design199, R.drawable.design200,
            R.drawable.design201, R.drawable.design202,
            R.drawable.design203, R.drawable.design204,
            R.drawable.design205, R.drawable.design206,
            R.drawable.design207, R.drawable.design208,
            R.drawable.design209, R.drawable.design210,
            R.drawable.design211, R.drawable.design212,
            R.drawable.design213, R.drawable.design214,
            R.drawable.design215, R.drawable.design216,
            R.drawable.design217, R.drawable.design218,
            R.drawable.design219, R.drawable.design220,
            R.drawable.design221, R.drawable.design222,
            R.drawable.design223, R.drawable.design224,
            R.drawable.design225, R.drawable.design226,
            R.drawable.design227, R.drawable.design228,
            R.drawable.design229, R.drawable.design230,
            R.drawable.design231, R.drawable.design232,
            R.drawable.design233, R.drawable.design234,
            R.drawable.design235, R.drawable.design236,
            R.drawable.design237, R.drawable.design238,
            R.drawable.design239, R.drawable.design240,
            R.drawable.design241, R.drawable.design242,
            R.drawable.design243, R.drawable.design244,
            R.drawable.design245, R.drawable.design246,
            R.drawable.design247, R.drawable.design248,
            R.drawable.design249, R.drawable.design250,
            R.drawable.design251, R.drawable.design252,
            R.drawable.design253, R.drawable.design254,
            R.drawable.design255, R.drawable.design256,
            R.drawable.design257, R.drawable.design258,
            R.drawable.design259, R.drawable.design260,
            R.drawable.design261, R.drawable.design262,
            R.drawable.design263, R.drawable.design264,
            R.drawable.design265, R.drawable.design266,
            R.drawable.design267, R.drawable.design268,
            R.drawable.design269, R.drawable.design270,
            R.drawable.design271, R.drawable.design272,
            R.drawable.design273, R.drawable.design274,
            R.drawable.design275, R.drawable.design276,
            R.drawable.design277, R.drawable.design278,
            R.drawable.design279, R.drawable.design280,
            R.drawable.design281, R.drawable.design282,
            R.drawable.design283, R.drawable.design284,
            R.drawable.design285, R.drawable.design286,
            R.drawable.design287, R.drawable.design288,
            R.drawable.design289, R.drawable.design290,
            R.drawable.design291, R.drawable.design292,
            R.drawable.design293, R.drawable.design294,
            R.drawable.design295, R.drawable.design296,
            R.drawable.design297, R.drawable.design298,
            R.drawable.design299, R.drawable.design300,
            R.drawable.design301, R.drawable.design302,
            R.drawable.design303, R.drawable.design304,
            R.drawable.design305, R.drawable.design306


    };

    /**
     * Overwritten by every instantiateItem call, so it holds only the last page built, not
     * necessarily the one on screen; the button listeners rely on the captured position and
     * activity instead.
     */
    View viewLayout;
    // constructor
    public FullScreenImageAdapter(Activity activity) {
        // Only the activity is kept; everything else a page needs is derived from it when the page
        // is built.
        this._activity = activity;
    }

    @Override
    public int getCount() {
        // The count comes straight from the id array, so adding or removing an id there changes
        // the number of pages with no other edit.
        return mThumbIds.length;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View as its key object, so an identity check matches a
        // view to its key.
        return view == object;
    }

    /**
     * The page is inflated with attachToRoot false and then added explicitly below.
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Looked up on every call rather than once in the constructor; for the same activity this
        // yields the same inflater service.
        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing the container lets the inflater build layout parameters suited to this parent
        // for the page root.
        viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
                false);

        ImageView imgDisplay = viewLayout.findViewById(R.id.imgDisplay);
        // The picture comes from the resource id at this position; for example position 5 shows
        // design6.
        imgDisplay.setImageResource(mThumbIds[position]);
        Button btnClose = viewLayout.findViewById(R.id.btnClose);
        Button btnShare = viewLayout.findViewById(R.id.btnShare);




        // Finishing the activity closes the whole pager screen, not just this page.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _activity.finish();
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decodes the drawable again on each tap from the resource, not from the
                // ImageView, so the shared image does not depend on how the page is displayed.
                Bitmap bitmap = BitmapFactory.decodeResource(_activity.getResources(), mThumbIds[position]);
                // The app's own external files folder needs no storage permission.
                File filepath = _activity.getExternalFilesDir(null);
                // Files go in a fixed subfolder named Traffic Signals; mkdirs returns false
                // without error when the folder already exists, and its result is not checked, so
                // a failure to create it surfaces later as a write error caught below.
                File dir = new File(filepath.getAbsolutePath() + "/Traffic Signals/");
                dir.mkdirs();
                // The name depends only on position, so sharing the same page twice overwrites one
                // file; position 12, for example, always writes Image12.png.
                File file = new File(dir, "Image" + position + ".png");
                try {



                    Intent shareImageIntent = new Intent(Intent.ACTION_SEND);
                    // The general image type lets any app that accepts images appear in the
                    // chooser, even though the file is a PNG.
                    shareImageIntent.setType("image/*");


                    // Try-with-resources closes the stream even if compress throws; for PNG the
                    // quality value 100 has no effect because the format is lossless.
                    try (FileOutputStream fOut = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.flush();
                    }
                    // The stream is flushed and closed before the Uri is attached, so the file is
                    // complete when the chooser opens. The content Uri of the app's file provider
                    // lets the receiving app read it.
                    shareImageIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(_activity, _activity.getPackageName() + ".provider", file));

                    // Wrapping the intent in a chooser shows the app picker every time with the
                    // fixed title, rather than going straight to a remembered default.
                    _activity.startActivity(Intent.createChooser(shareImageIntent, "Share Image"));


                } catch (Exception e) {
                    // Any failure in writing the file, building the content Uri or starting the
                    // chooser is only printed to the log; the user sees no message and the page
                    // stays as it is.
                    e.printStackTrace();
                }

            }
        });

        // The pager expects instantiateItem to place the page in the container itself; without
        // this line the page would never appear.
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the View returned by instantiateItem for this position, so the cast holds
        // and removing it detaches that page.
        container.removeView((View) object);
    }


}
