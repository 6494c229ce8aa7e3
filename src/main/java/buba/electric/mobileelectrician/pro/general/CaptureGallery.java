/*
 * Shows the photos in the app's capture folder as a grid of thumbnails and lets the user take new
 * photos with an external camera app, view or delete one, delete a multi-selection, or clear the
 * folder. loadPhotos rebuilds the adapter's path list from the folder and is called after every
 * change and on each onStart. takePhoto creates the target file, stores its path in
 * mCurrentPhotoPath and starts the camera with request code 1; onActivityResult then rescales that
 * file to the display width, or deletes it when the capture did not succeed. onCreate sizes the
 * thumbnails from the display width, and GalleryAdapter reads thumbWidth and thumbHeight when it
 * draws each cell.
 */
package buba.electric.mobileelectrician.pro.general;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import buba.electric.mobileelectrician.pro.AppStorage;
import buba.electric.mobileelectrician.pro.BaseActivity;
import buba.electric.mobileelectrician.pro.R;

import databinding.ScreenGridLayoutBinding;

import dialogs.AlertBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import util.PermissionChecker;

public class CaptureGallery extends BaseActivity
{

    /**
     * Holds the photo paths shown in the grid and the positions checked during multi-select; it is
     * created in onCreate and refilled by loadPhotos.
     */
    public GalleryAdapter mAdapter;
    /**
     * Last confirmation dialog built for clearing the folder or deleting a selection, kept so
     * onDestroy can close it; the single-photo viewer dialog is not stored here.
     */
    public Dialog dialog = null;
    public static final int ZERO = 0;
    public SharedPreferences prefs;
    public ScreenGridLayoutBinding binding;
    /**
     * Path of the file handed to the camera; it stays "none" until takePhoto has run, and
     * onActivityResult skips rescaling while it holds that value.
     */
    public String mCurrentPhotoPath = "none";
    /**
     * Cell size in pixels, set in onCreate and used by GalleryAdapter.getView to scale each
     * bitmap.
     */
    public int thumbWidth;
    public int thumbHeight;
    
    /**
     * Creates an empty file whose name starts with a timestamp prefix such as
     * "IMG_<date>_<time>_", followed by the digits createTempFile adds and the ".jpg" suffix.
     */
    public File createImageFile() throws IOException
    {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File tempDir = null;
        
        if(PermissionChecker.isGranted(this))
        {
            File dir = new File(AppStorage.getCapturePath());
            // The capture folder is used if it exists, can be created, or exists after mkdirs
            // reports false; otherwise, or without the storage permission, tempDir stays null and
            // createTempFile uses the system temp directory.
            if(dir.exists() || dir.mkdirs() || dir.exists())
                tempDir = dir;
        }
        else
            showMessage(R.string.res_sd_error);
        
        return File.createTempFile(name, ".jpg", tempDir);
    }
    
    /**
     * Without the storage permission it returns at once and leaves the grid as it was. Otherwise
     * it clears the path list and refills it with every name ending in ".png" or ".jpg" (a
     * case-sensitive match, in listFiles order), then shows the empty-folder text when nothing was
     * added.
     */
    public void loadPhotos()
    {
        if(!PermissionChecker.isGranted(this))
            return;
        
        binding.captureNo.setVisibility(View.GONE);
        String dir = AppStorage.getCapturePath();
        File dirGallery = new File(dir);
        mAdapter.photoPaths.clear();
        if(!dirGallery.exists())
        {
            // A missing folder still needs this call so the grid drops the paths cleared above.
            mAdapter.notifyDataSetChanged();
            binding.captureNo.setText(R.string.capture_no);
            binding.captureNo.setVisibility(View.VISIBLE);
            return;
        }
        File[] files = dirGallery.listFiles();
        // listFiles returns null when the folder cannot be read; an empty array lets the code fall
        // through to the empty message.
        if(files == null)
            files = new File[ZERO];
        for(File file : files)
        {
            if(file.getName().endsWith(".png") || file.getName().endsWith(".jpg"))
                mAdapter.photoPaths.add(file.getAbsolutePath());
        }
        mAdapter.notifyDataSetChanged();
        if(mAdapter.isEmpty())
        {
            binding.captureNo.setText(R.string.capture_no);
            binding.captureNo.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    
        binding = ScreenGridLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    
        w(binding.toolbar);
    
        if(u() != null)
        {
            u().p(true);
            u().u(getResources().getString(R.string.capture_library));
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Resources r = getResources();
        boolean isPort = r.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Gap of 8dp converted to pixels, used for padding and both spacings; at a density of
        // 2.625 it is 21px.
        final float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r.getDisplayMetrics());
        if(isPort)
        {
            // Four columns in portrait: a 1080px display with 21px spacing gives (1080 - 84) / 4 =
            // 249px square cells.
            thumbWidth = (int)(((float)this.getDisplayWidth() - spacing * 4.0f) / 4);
            thumbHeight = (int)(((float)this.getDisplayWidth() - spacing * 4.0f) / 4);
            binding.gridView.setNumColumns(4);
        }
        else
        {
            // Eight columns in landscape with the same formula: a 1920px width gives (1920 - 84) /
            // 8 = 229.5, cut to 229px.
            thumbWidth = (int)(((float)this.getDisplayWidth() - spacing * 4.0f) / 8);
            thumbHeight = (int)(((float)this.getDisplayWidth() - spacing * 4.0f) / 8);
            binding.gridView.setNumColumns(8);
        }
        binding.gridView.setColumnWidth(thumbWidth);
        binding.gridView.setPadding((int)spacing, (int)spacing, (int)spacing, (int)spacing);
        binding.gridView.setHorizontalSpacing((int)spacing);
        binding.gridView.setVerticalSpacing((int)spacing);
        mAdapter = new GalleryAdapter(this);
        // In multiple-modal mode a long press starts the action mode handled by the listener
        // below, while a tap goes to the item click listener.
        binding.gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        binding.gridView.setAdapter(mAdapter);
        // A tap shows the full decoded photo in a dialog; its delete button removes that file and
        // reloads the grid only when the delete succeeds.
        binding.gridView.setOnItemClickListener((parent, view, position, id) -> {
            LayoutInflater li = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View layout = li.inflate(R.layout.screen_grid_item, null, false);
            ImageView image = (ImageView)layout.findViewById(R.id.grid_item);
            image.setImageBitmap(BitmapFactory.decodeFile(mAdapter.getItem(position)));
            AlertBuilder builder = new AlertBuilder(CaptureGallery.this);
            builder.params.view = layout;
            builder.setPositiveButton(R.string.dismiss_ap, (dlg, which) -> dlg.dismiss());
            builder.setNegativeButton(R.string.delete_ap, (dlg, which) -> {
                if(new File(mAdapter.getItem(position)).delete())
                    loadPhotos();
            });
            builder.create().show();
        });
        binding.gridView.setMultiChoiceModeListener(new GridView.MultiChoiceModeListener()
        {
            
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked)
            {
                int count = binding.gridView.getCheckedItemCount();
                // The title shows the count only while at least one item is checked.
                if(count > ZERO)
                    mode.setTitle(getResources().getString(R.string.select) + " " + count);
        
                // The adapter keeps its own set of checked positions, where a missing key reads as
                // false, so each change adds the position when it is absent and removes it when it
                // is present.
                boolean selected = !mAdapter.checkedItems.get(position);
                if(selected)
                    mAdapter.checkedItems.put(position, selected);
                else
                    mAdapter.checkedItems.delete(position);
        
                mAdapter.notifyDataSetChanged();
            }
    
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu)
            {
                mode.getMenuInflater().inflate(R.menu.delete_select_menu, menu);
                return true;
            }
    
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu)
            {
                // Returning false tells the framework the menu was left unchanged.
                return false;
            }
    
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item)
            {
                // Delete asks for confirmation first; on yes the checked positions are sorted and
                // their files deleted from the highest position down, with each path read from the
                // adapter before loadPhotos rebuilds it, and then the action mode is finished and
                // the selection reset.
                if(item.getItemId() == R.id.action_delete)
                {
                    AlertBuilder builder = new AlertBuilder(CaptureGallery.this);
                    builder.params.message = getResources().getString(R.string.delete_select) + " ?";
                    builder.setPositiveButton(R.string.yes_ap, (dlg, which) -> {
                        SparseBooleanArray checked = mAdapter.checkedItems;
                        List<Integer> indices = new ArrayList<>(checked.size());
                        for(int i = 0; i < checked.size(); i++)
                            indices.add(checked.keyAt(i));
                        Collections.sort(indices);
                        for(int i = indices.size(); --i >= 0;)
                            new File(mAdapter.getItem(indices.get(i))).delete();
                        mode.finish();
                        mAdapter.checkedItems = new SparseBooleanArray();
                        mAdapter.notifyDataSetChanged();
                        loadPhotos();
                    });
                    builder.setNegativeButton(R.string.no_ap, (dlg, which) -> dlg.dismiss());
                    dialog = builder.create();
                    dialog.show();
                }
                return false;
            }
    
            @Override
            public void onDestroyActionMode(ActionMode mode)
            {
                // Leaving the action mode in any way clears the adapter's selection, so no old
                // positions carry over into the next mode.
                mAdapter.checkedItems = new SparseBooleanArray();
                mAdapter.notifyDataSetChanged();
            }
        });
    }
    
    /**
     * Handles only request code 1 from takePhoto. On RESULT_OK the saved photo is scaled to the
     * display width with its aspect ratio kept, written back over the same file, and the grid is
     * reloaded; any other result deletes the file reserved by createImageFile.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int request, int result, Intent data)
    {
        if(request == 1)
        {
            if(result == RESULT_OK)
            {
                if(!mCurrentPhotoPath.equals("none"))
                {
                    File f = new File(mCurrentPhotoPath);
                    if(f.exists())
                    {
                        Bitmap source = BitmapFactory.decodeFile(f.getAbsolutePath());
                        Bitmap thumb = null;
                        try
                        {
                            int newWidth = this.getDisplayWidth();
                            int maxWidth = this.getDisplayWidth();
                            int curWidth = source.getWidth();
                            int curHeight = source.getHeight();
                            
                            // Percentage by which the photo is wider than the display: a 4000x3000
                            // photo on a 1080px display gives (4000 - 1080) / 4000 * 100 = 73.
                            float proportionDiff = ((float)curWidth - maxWidth) / curWidth * 100;
                            // Shrinks the height by the same percentage, 3000 - 30 * 73 = 810, so
                            // the result is 1080x810; a photo narrower than the display gives a
                            // negative percentage and is enlarged the same way, e.g. 800x600
                            // becomes 1080x810.
                            float heightDiff = (float)curHeight - (curHeight / 100f * proportionDiff);
                            thumb = Bitmap.createScaledBitmap(source, newWidth, (int)heightDiff, true);
                        }
                        catch(Exception ex)
                        {
                            // the photo is left as the camera saved it
                        }
                        if(thumb != null)
                        {
                            try
                            {
                                // Opening the stream truncates the camera's file, which is then
                                // replaced by the scaled JPEG at quality 100.
                                FileOutputStream out = new FileOutputStream(f);
                                thumb.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                // isNotEnoughSpace is asked about the bitmap's in-memory byte
                                // count, not the compressed size; when it returns true,
                                // size_sd_error is shown.
                                if(isNotEnoughSpace(thumb.getAllocationByteCount()))
                                    showMessage(R.string.size_sd_error);
                                else
                                {
                                    out.flush();
                                    out.close();
                                }
                            }
                            catch(IOException e)
                            {
                                // the photo is left as the camera saved it
                            }
                        }
                    }
                }
                // Runs whether or not rescaling happened, so a newly saved photo appears in the
                // grid.
                loadPhotos();
            }
            else
            {
                File f = new File(mCurrentPhotoPath);
                f.delete();
            }
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.capture_menu, menu);
        return true;
    }
    
    /**
     * The photo action shows CameraInfoDialog until the user has ticked its checkbox, which stores
     * "cam_info" as true; from then on it goes straight to takePhoto. The clear action asks for
     * confirmation only when the folder exists and listFiles returns null or a non-empty array,
     * and on yes passes the folder to deleteDir and reloads.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        
        //noinspection SimplifiableIfStatement
        if(id == R.id.action_photo)
        {
            if(!prefs.getBoolean("cam_info", false))
            {
                CameraInfoDialog dialog = new CameraInfoDialog();
                androidx.fragment.app.FragmentManager manager = q();
                dialog.show(manager, "CameraInfoDialog");
            }
            else
                takePhoto();
        }
        else if(id == R.id.action_clear)
        {
            String dir = AppStorage.getCapturePath();
            File dirGallery = new File(dir);
            if(dirGallery.exists())
            {
                File[] files = dirGallery.listFiles();
                if(files == null || files.length != 0)
                {
                    AlertBuilder builder = new AlertBuilder(this);
                    builder.params.message = getResources().getString(R.string.capture_gallery_clear) + " ?";
                    builder.setPositiveButton(R.string.yes_ap, (dlg, which) -> {
                        deleteDir(dirGallery);
                        loadPhotos();
                    });
                    builder.setNegativeButton(R.string.no_ap, (dlg, which) -> dlg.dismiss());
                    dialog = builder.create();
                    dialog.show();
                }
            }
        }
        // Both actions still fall through to the superclass, so its own handling of the item also
        // runs.
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Replaces the default exit animation with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    
    /**
     * Item 0 is enabled only when at least one installed activity answers ACTION_IMAGE_CAPTURE
     * under the default match; item 1 is enabled only while the grid has photos, so the item order
     * in capture_menu must match these indexes.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
    
        PackageManager packageManager = this.getPackageManager();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> activities = packageManager.queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isIntentSafe = activities.size() > 0;
        menu.getItem(0).setEnabled(isIntentSafe);
        menu.getItem(1).setEnabled(true);
        
        if(mAdapter.isEmpty())
            menu.getItem(1).setEnabled(false);
        return true;
    }
    
    /**
     * Explains the camera step before the first photo: pressing OK with the checkbox ticked stores
     * "cam_info" as true in the default preferences, which stops onOptionsItemSelected from
     * showing the dialog again, while any other choice leaves it showing next time.
     */
    public static class CameraInfoDialog extends DialogFragment
    {
        public static final int ZERO = 0;
    
        @SuppressLint("InflateParams")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            FragmentActivity activity = requireActivity();
            LayoutInflater inflater = requireActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.camera_dialog, null, false);
            CheckBox checkBox = view.findViewById(R.id.ch_camera_dialog);
            AlertBuilder builder = new AlertBuilder(activity);
            builder.params.view = view;
            builder.setPositiveButton(android.R.string.ok, (dlg, which) -> {
                if(checkBox.isChecked())
                {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
                    SharedPreferences.Editor ed = prefs.edit();
                    ed.putBoolean("cam_info", true);
                    // apply writes the preference asynchronously, which is enough because it is
                    // only read on the next menu tap.
                    ed.apply();
                }
            });
            builder.setNegativeButton(R.string.no_ap, (dlg, which) -> dlg.dismiss());
            return builder.create();
        }
    }
    
    /**
     * Supplies one cell per path in photoPaths; checkedItems maps grid positions to true while
     * they are selected in the action mode.
     */
    public final class GalleryAdapter extends BaseAdapter
    {
        public final Context context;
        public ArrayList<String> photoPaths = new ArrayList<>();
        public SparseBooleanArray checkedItems;
    
        public GalleryAdapter(Context context)
        {
            this.context = context;
            checkedItems = new SparseBooleanArray();
        }
        
        public int getCount()
        {
            return photoPaths.size();
        }
    
        /**
         * Returns null when the list is empty; otherwise position must be within range, or get
         * throws.
         */
        public String getItem(int position)
        {
            if(photoPaths.size() > 0)
                return photoPaths.get(position);
            else
                return null;
        }
    
        public long getItemId(int position)
        {
            return 0;
        }
    
        /**
         * Reuses a recycled cell and its holder when one is passed in, then decodes the whole file
         * on every bind and scales it to thumbWidth by thumbHeight.
         */
        public View getView(int position, View convertView, ViewGroup parent)
        {
            GridItemHolder holder;
            LayoutInflater inflater;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
            if(convertView == null)
            {
                convertView = inflater.inflate(R.layout.screen_grid_item, parent, false);
            
                holder = new GridItemHolder();
                holder.imageView = convertView.findViewById(R.id.grid_item);
                convertView.setTag(holder);
            }
            else
            {
                holder = (GridItemHolder)convertView.getTag();
            }
    
            try
            {
                Bitmap source = BitmapFactory.decodeFile(photoPaths.get(position));
                Bitmap thumbnail = Bitmap.createScaledBitmap(source, thumbWidth, thumbHeight, true);
            
                if(thumbnail != null)
                    holder.imageView.setImageBitmap(thumbnail);
            }
            catch(NullPointerException nul_e)
            {
                nul_e.printStackTrace();
            }
                
            return convertView;
        }
    }
    
    /**
     * Caches the cell's ImageView in the view's tag so recycled cells skip findViewById.
     */
    public static final class GridItemHolder
    {
        public ImageView imageView;
    }
    
    /**
     * Needs a file first: if createImageFile throws, the error is logged and no camera starts.
     * Request code 1 must match the check in onActivityResult.
     */
    public void takePhoto()
    {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile;
        try
        {
            photoFile = createImageFile();
            mCurrentPhotoPath = photoFile.getAbsolutePath();
            Uri photoURI;
            // From Android N on, the camera gets a content URI from FileProvider, whose authority
            // "<package>.fileprovider" must match a provider declared for the app; older versions
            // pass a plain file URI.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                photoURI = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
            else
                photoURI = Uri.fromFile(photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        }
        catch(IOException e)
        {
            e.printStackTrace();
            return;
        }
        startActivityForResult(takePictureIntent, 1);
    }
    
    /**
     * Width of the default display in pixels, used both for thumbnail sizing and for rescaling new
     * photos.
     */
    @SuppressWarnings("deprecation")
    public int getDisplayWidth()
    {
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        try
        {
            display.getSize(size);
        }
        catch(java.lang.NoSuchMethodError e)
        { // Older device
            size.x = display.getWidth();
        }
        return size.x;
    }
    
    /**
     * Brings back the path saved in onSaveInstanceState, so onActivityResult finds the photo file
     * after the activity has been recreated while the camera was open.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore state members from saved instance
        mCurrentPhotoPath = savedInstanceState.getString("file_last");
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Save the path of the photo being taken
        outState.putString("file_last", mCurrentPhotoPath);
        
        super.onSaveInstanceState(outState);
    }
    
    /**
     * Reloading on every start picks up files that changed while the activity was hidden.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        loadPhotos();
    }
    
    @Override
    public void onDestroy()
    {
        // Only the dialog stored in the field is cancelled and dismissed before the activity is
        // destroyed.
        if(dialog != null)
        {
            dialog.cancel();
            dialog.dismiss();
        }
        super.onDestroy();
    }
    
    /**
     * Runs the same back behaviour, fade included, and reports the event as handled.
     */
    @Override
    public boolean v()
    {
        onBackPressed();
        return true;
    }
    
}
