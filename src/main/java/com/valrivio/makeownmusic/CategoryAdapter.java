/*
 * Lists downloadable sound packs and, on a tap, fetches a pack's zip over HTTP, extracts it and
 * hands its files to SecoundActivity through that activity's static arrays. Each row is a
 * DataModel whose downloaded and currently-downloading flags choose the row icon and block repeat
 * taps. A download runs through DownloadTaskZip, whose onFinish calls unzip, which calls
 * settingViewpager to fill the arrays and mark the row. The activity itself opens only on a later
 * tap, once the extracted folder holds 24 files.
 */
package com.valrivio.makeownmusic;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    private Context mContext;
    /**
     * Created before each download, and dismissed by unzip after a successful extraction.
     */
    ProgressDialog pd;
    /**
     * Rows in display order. The positions captured by the click handler and by DownloadTaskZip
     * index into this list, so the list must keep its order while a download runs.
     */
    ArrayList<DataModel> categoryList;


    public CategoryAdapter(Context mContext, ArrayList<DataModel> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;

    }


    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_list, parent, false);

        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryHolder categoryHolder, final int position) {
        // Rows show the model's name; the share URL is only logged here and is used when a tap
        // starts a download.
        categoryHolder.text.setText(categoryList.get(position).getName());
        System.out.println("CategoryArray===>>>>>name" + categoryList.get(position).getName());
        System.out.println("CategoryArray===>>>>>ShareUrl" + categoryList.get(position).getShareUrl());

            // The progress ring is hidden a few lines below for every row, so after any
            // notifyDataSetChanged the row shows either the check icon or the download icon.
            if (categoryList.get(position).isdownloaded) {
                categoryHolder.downloadimage.setBackgroundResource(R.drawable.check);
                categoryHolder.downloadimage.setVisibility(View.VISIBLE);
                categoryHolder.donut_progress.setVisibility(View.GONE);
            } else {
                categoryHolder.downloadimage.setBackgroundResource(R.drawable.download);
                categoryHolder.downloadimage.setVisibility(View.VISIBLE);
            }
        Glide.with(mContext).load(categoryList.get(position).getIcon()).into(categoryHolder.image);
        categoryHolder.donut_progress.setVisibility(View.GONE);
        categoryHolder.rel_item.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                        // Taps on a row are ignored while its download is running. The flag is set
                        // in onStart and cleared in settingViewpager, or in onFailure.
                        if (!categoryList.get(position).isCurrentlydownload()) {
                            // Connectivity is checked before any file check, so with no active
                            // network even a pack that is already extracted shows the internet
                            // toast instead of opening.
                            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

                            if (activeNetInfo != null) {
                                if (activeNetInfo.isConnected()) {
                                    // dir names the zip file itself, not a folder. For a pack
                                    // named Rock it is the storage root plus /ZipDownloadRock, and
                                    // the extracted folder is the root plus /ZipExtrecterRock.
                                    String dir = Environment.getExternalStorageDirectory().getPath() + "/ZipDownload" + categoryList.get(position).getName();
                                    File filePath = new File(dir);
                                    File checkExtractfile = new File(filePath.getParentFile(), "ZipExtrecter" + categoryList.get(position).getName());
                                    System.out.println("checkExtractfile====>>>>>>>>" + checkExtractfile);
                                    // Three cases follow: the zip and its folder both exist, the
                                    // zip exists with no folder, or there is no zip at all.
                                    if (filePath.exists()) {

                                        if (checkExtractfile.exists()) {
                                            // a complete pack holds 24 sounds
                                            File[] files = checkExtractfile.listFiles();
                                            // Any other count, for example from an extraction that
                                            // stopped part-way, leads to a fresh download that
                                            // overwrites the existing zip.
                                            if (files.length == 24) {

                                                // startActivity only queues the launch, so the
                                                // static file arrays are filled by settingViewpager
                                                // before the new activity runs.
                                                Intent intent = new Intent(mContext, SecoundActivity.class);
                                                mContext.startActivity(intent);
                                                settingViewpager(files, categoryHolder.donut_progress, position, categoryHolder);
                                            } else {
                                                // The ring starts at 5 so the row shows activity
                                                // before the first progress callback arrives.
                                                pd = new ProgressDialog(mContext);
                                                pd.setMessage("Loading....");
                                                categoryHolder.downloadimage.setVisibility(View.GONE);
                                                categoryHolder.donut_progress.setVisibility(View.VISIBLE);
                                                categoryHolder.donut_progress.setDonut_progress(String.valueOf(5));
                                                if (activeNetInfo != null) {
                                                    if (activeNetInfo.isConnected()) {
                                                        DownloadTaskZip downloadTaskZip = new CategoryAdapter.DownloadTaskZip(categoryHolder, position, categoryHolder.donut_progress, new File(dir), categoryList.get(position).getName());
                                                        AsyncHttpClient client = new AsyncHttpClient();
                                                        // The whole response body reaches
                                                        // DownloadTaskZip.onSuccess as one byte array, which
                                                        // is written to dir.
                                                        client.get(categoryList.get(position).getShareUrl(), downloadTaskZip);
                                                    } else {
                                                        Toast.makeText(mContext, "Turn On Your Internet Connection", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        } else {
                                            // A zip with no extracted folder is extracted without
                                            // a new download. A zip of length 0 is left alone, and
                                            // the tap then does nothing.
                                            File unzipfile = new File(new File(dir).getParentFile(), "ZipExtrecter" + categoryList.get(position).getName());

                                            if (new File(dir).exists()) {
                                                if (new File(dir).length() > 0) {
                                                    System.out.println("filePath.getParentFile()===>>>>>>>>>" + new File(dir).getParentFile());

                                                    try {
                                                        unzip(new File(dir), unzipfile, categoryHolder.donut_progress, position, categoryHolder);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // No zip on disk yet, so the first download starts.
                                        pd = new ProgressDialog(mContext);
                                        pd.setMessage("Loading....");
                                        categoryHolder.downloadimage.setVisibility(View.GONE);
                                        categoryHolder.donut_progress.setVisibility(View.VISIBLE);
                                        categoryHolder.donut_progress.setDonut_progress(String.valueOf(5));
                                        if (activeNetInfo != null) {
                                            if (activeNetInfo.isConnected()) {
                                                DownloadTaskZip downloadTaskZip = new CategoryAdapter.DownloadTaskZip(categoryHolder, position, categoryHolder.donut_progress, new File(dir), categoryList.get(position).getName());
                                                AsyncHttpClient client = new AsyncHttpClient();
                                                client.get(categoryList.get(position).getShareUrl(), downloadTaskZip);
                                            } else {
                                                Toast.makeText(mContext, "Turn On Your Internet Connection", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                } else {
                                    Toast.makeText(mContext, "Turn On Your Internet Connection", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, "Turn On Your Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }

                }

        });

    }

    /**
     * Splits the pack between SecoundActivity's two static arrays, then marks the row as
     * downloaded and no longer busy. With 24 files, indices 0–11 go to files1 and 12–23 go to
     * files2; an odd count gives files2 the extra file.
     */
    private void settingViewpager(File[] listfile, DonutProgress donut_progress, int position, CategoryHolder categoryHolder) {

        // first half of the sounds goes to files1, the rest to files2
        SecoundActivity.files1 = new File[listfile.length / 2];
        SecoundActivity.files2 = new File[listfile.length - listfile.length / 2];
        for (int i = 0; i < listfile.length; i++) {
            if (i < listfile.length / 2) {
                SecoundActivity.files1[i] = listfile[i];
            } else {
                // Files in the second half are shifted down by files1.length. With 25 files, i =
                // 12 is stored at files2[0] and i = 24 at files2[12].
                SecoundActivity.files2[i - SecoundActivity.files1.length] = listfile[i];
            }
        }
        // After these flags change, the rebind shows the check icon and taps on the row are
        // accepted again.
        categoryList.get(position).setIsdownloaded(true);
        categoryList.get(position).setCurrentlydownload(false);

        notifyDataSetChanged();
        Log.d("ContentValues", "onCreateView: " + SecoundActivity.files2.length + ">>" + SecoundActivity.files1.length);
    }

    /**
     * Extracts every entry under _targetLocation and then loads the top-level files into the pads.
     * An exception from opening the zip reaches the caller; anything after that is printed, and
     * the row is no longer busy and shows its download icon again. The zip is closed on every
     * path. The return value is false on every path.
     */
    public boolean unzip(File _zipFile, File _targetLocation, DonutProgress donut_progress, int position, CategoryHolder categoryHolder) throws IOException {
        ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(_zipFile)));
        try {
            byte[] buffer = new byte[8192];
            int size;
            ZipEntry next;
            // Entries are written in archive order, so a later entry with the same name overwrites
            // the file written earlier.
            while ((next = zip.getNextEntry()) != null) {
                // zipentry to file
                File file = new File(_targetLocation, next.getName());
                // skip entries that would land outside the target directory
                if (!file.getCanonicalPath().startsWith(_targetLocation.getCanonicalPath() + File.separator))
                    continue;
                // A directory entry creates its own path and a file entry creates its parent, so
                // nested paths work even when the archive lists no directory entries.
                File dir = next.isDirectory() ? file : file.getParentFile();

                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                if (next.isDirectory())
                    continue;

                // file output stream
                FileOutputStream fos = new FileOutputStream(file);
                // read returns -1 at the end of the current entry, not of the whole archive, so
                // each inner loop copies exactly one entry.
                try {
                    // copy the file content in bytes
                    while ((size = zip.read(buffer)) != -1)
                        fos.write(buffer, 0, size);
                } finally {
                    fos.close();
                }
            }
            zip.close();
            // A subfolder in the archive appears here as one more entry and counts toward the 24
            // checked on the next tap.
            File[] files = _targetLocation.listFiles();
            settingViewpager(files, donut_progress, position, categoryHolder);
            pd.dismiss();
            return false;
        } catch (Exception e) {

            e.printStackTrace();
            // Files already written stay in the target folder. The next tap sees that folder and
            // compares its file count with 24.
            categoryList.get(position).setCurrentlydownload(false);
            notifyDataSetChanged();

        } finally {
            zip.close();
        }
        return false;

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        LinearLayout lin_root;
        ImageView downloadimage;
        DonutProgress donut_progress;
        ImageView image;
        TextView text;
        RelativeLayout rel_item;


        public CategoryHolder(View itemView) {
            super(itemView);

            downloadimage = itemView.findViewById(R.id.downloadimage);
            donut_progress = itemView.findViewById(R.id.donut_progress);
            rel_item = itemView.findViewById(R.id.rel_item);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);


            itemView.setTag(itemView);


        }
    }

    /**
     * Response handler for one pack download, bound to one row position and one zip path. The
     * library calls onStart, then onProgress repeatedly, then onSuccess or onFailure, and finally
     * onFinish.
     */
    private class DownloadTaskZip extends AsyncHttpResponseHandler {
        File filePath;
        Dialog dialog;
        String Name;
        CategoryHolder categoryHolder;
        int position;
        DonutProgress donut_progress;

        DownloadTaskZip(CategoryHolder categoryHolder, int position, DonutProgress donut_progress, File file, String name) {
            filePath = file;
            Name = name;
            this.categoryHolder = categoryHolder;
            this.position = position;
            // A scale of 0 to 100 lets the percentages from onProgress go straight onto the ring.
            donut_progress.setProgress(5);
            donut_progress.setMax(100);
            this.donut_progress = donut_progress;
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            super.onProgress(bytesWritten, totalSize);
            // For example, 512000 of 2048000 bytes gives 25. Values below 5 are skipped, so the
            // ring never shows less than its starting 5.
            long percentage = bytesWritten * 100L / totalSize;
            if (percentage >= 5) {
                donut_progress.setDonut_progress(String.valueOf(percentage));
            }
            System.out.println("percentage===>>>>>>" + percentage);
        }

        @Override
        public void onStart() {
            super.onStart();
            categoryList.get(position).setCurrentlydownload(true);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
            System.out.println("Succrsss---LLl");
            try {
                // The body is written in one call and replaces any older zip at the same path.
                OutputStream output = new FileOutputStream(filePath);
                try {
                    output.write(binaryData);
                } finally {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // a zip that was not written whole is not extracted in onFinish
                filePath.delete();
                // Calling onFailure directly resets the row in the same way a failed request does.
                onFailure(statusCode, headers, binaryData, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
            Log.e("", "onFailure: " + error.getMessage());
            categoryList.get(position).setCurrentlydownload(false);
            // rebinding hides the ring and shows the download icon again
            notifyDataSetChanged();
        }

        @Override
        public void onFinish() {
            // onFinish runs after both success and failure, so extraction is tried whenever a
            // nonempty zip exists at the path. That includes a zip left by an earlier download.
            super.onFinish();


            try {
                File unzipfile = new File(filePath.getParentFile(), "ZipExtrecter" + Name);
                if (filePath.exists()) {
                    if (filePath.length() > 0) {
                        System.out.println("filePath.getParentFile()===>>>>>>>>>" + filePath.getParentFile());
                        // The handler was created in a tap handler on the main thread, so its
                        // callbacks, and this extraction, run on that thread.
                        unzip(filePath, unzipfile, donut_progress, position, categoryHolder);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

}
