package buba.electric.mobileelectrician.pro.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * One page of MyPdfActivity's pager: the page drawn by the platform's PdfRenderer at the screen's
 * width, zoomable. A page that can't be drawn stays blank.
 */
public class PdfPageFragment extends Fragment {

    /**
     * Path and page travel as arguments, so a fragment the framework recreates still knows what to
     * draw.
     */
    public static PdfPageFragment newInstance(String path, int page) {
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putInt("page", page);
        PdfPageFragment fragment = new PdfPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TouchImageView view = new TouchImageView(requireContext());
        view.setBackgroundColor(Color.WHITE);
        // The try closes the page, then the renderer, then the file. This holds on every path,
        // failure included.
        try (ParcelFileDescriptor file = ParcelFileDescriptor.open(new File(requireArguments().getString("path")), ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(file);
             PdfRenderer.Page page = renderer.openPage(requireArguments().getInt("page"))) {
            int width = getResources().getDisplayMetrics().widthPixels;
            // The height keeps the page's aspect ratio, truncated by integer division. For
            // example, a width of 1080 and a 612 × 792 page give 1080 × 1397.
            Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
            // A page with no background of its own is drawn onto white, not onto transparent
            // pixels.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            view.setImageBitmap(bitmap);
        } catch (Throwable e) {
            // no renderer for this file here: the page stays blank
        }
        // Returned even when rendering failed, so the pager always gets a view for the page.
        return view;
    }
}
