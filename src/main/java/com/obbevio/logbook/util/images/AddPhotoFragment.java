package com.obbevio.logbook.util.images;

import static android.app.Activity.RESULT_OK;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.obbevio.logbook.Log;
import com.obbevio.logbook.R;
import com.obbevio.logbook.files.LogbookFiles;
import com.obbevio.logbook.util.StorageUtil;
import com.obbevio.logbook.widget.ListDialogFragment;

import java.io.File;
import java.io.IOException;

/**
 * Import a photo into the app.
 */
public class AddPhotoFragment extends Fragment
        implements ListDialogFragment.Listener {

    private static final String TAG_PHOTO_SOURCE = "photoSource";

    /**
     * Set to true to see log messages associated with this component.
     */
    private static final boolean LOGV = false;

    /** Bundle key used to store the layout resource. */
    private static final String ARG_LAYOUT_RES = "layoutRes";

    /** Bundle key used to store the path of the camera output file. */
    private static final String STATE_CAMERA_FILE_PATH = "cameraFilePath";

    /** Request code used for choosing a photo to import. */
    private static final int ACTIVITY_SELECT_PHOTO = 100;

    /** Request code used for capturing a photo using the camera. */
    private static final int ACTIVITY_TAKE_PHOTO = 101;

    /**
     * Listener interface that is used by {@link AddPhotoFragment} to
     * communicate with its host {@link android.app.Activity}.
     */
    public interface Listener {
        /**
         * Notifies the implementing class that photo importing is about to
         * begin.
         */
        void onImportingPhoto();

        /**
         * Notifies the implementing class that a new photo has been imported
         * successfully.
         *
         * @param photoFile File containing the imported photo.
         * @param thumbnailFilename Name of the thumbnail file.
         */
        void onPhotoImported(File photoFile, String thumbnailFilename);

        /**
         * Notifies the implementing class that photo importing has failed.
         *
         * @param exception An exception describing the cause of failure.
         */
        void onPhotoImportFailed(Exception exception);
    }

    /** Layout resource ID passed via the arguments. */
    private int layoutRes;

    /** The implementing class. */
    private Listener mListener;

    /**
     * Path of the temporary file the camera app writes to. Kept in saved state because the
     * fragment can be recreated while the camera app is in front, and the result handler needs the
     * path afterwards.
     */
    private String mCameraFilePath;

    /**
     * Factory method that creates an instance of
     * {@link AddPhotoFragment} with the default layout resource.
     *
     * @return {@link AddPhotoFragment} object
     */
    public static AddPhotoFragment newInstance() {
        return newInstance(R.layout.add_photo_fragment);
    }

    /**
     * Factory method that creates an instance of
     * {@link AddPhotoFragment} with the given layout resource.
     *
     * @param layoutRes Layout resource ID used by this
     *                                    {@link AddPhotoFragment}.
     * @return {@link AddPhotoFragment} object
     */
    public static AddPhotoFragment newInstance(int layoutRes) {
        AddPhotoFragment fragment = new AddPhotoFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES, layoutRes);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement Listener; any other host fails here with
        // ClassCastException.
        mListener = (Listener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read arguments
        Bundle args = getArguments();
        if (args != null) {
            layoutRes = args.getInt(ARG_LAYOUT_RES);
        }

        // Restore state
        if (savedInstanceState != null) {
            // Restores the camera file path so that a result arriving after process death can
            // still find the captured photo.
            mCameraFilePath = savedInstanceState.getString(
                    STATE_CAMERA_FILE_PATH);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(layoutRes, container, false);
        // The whole inflated view acts as the add button.
        rootView.setOnClickListener(this::addPhoto);
        return rootView;
    }

    /**
     * Starts adding a photo. If a camera is available, lets the user choose
     * between the camera and the photo library; otherwise goes straight to
     * the photo library.
     *
     * @param v The clicked view.
     */
    private void addPhoto(View v) {
        // Without a usable camera there is nothing to choose, so the source dialog is skipped.
        if (!isCameraAvailable()) {
            selectPhotoFromLibrary();
            return;
        }
        String[] options = new String[] {
                getString(R.string.photo_source_camera),
                getString(R.string.photo_source_library),
        };
        ListDialogFragment dialog = ListDialogFragment.newInstance(
                getString(R.string.add_photo), options);
        // The dialog reports its choice back through onListDialogItemSelected on this fragment.
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), TAG_PHOTO_SOURCE);
    }

    /**
     * Checks that the device has at least one camera and that an app is
     * available to handle image capture.
     *
     * @return boolean
     */
    private boolean isCameraAvailable() {
        PackageManager pm = getContext().getPackageManager();
        // Both checks are needed: a device may have a camera but no app that answers
        // ACTION_IMAGE_CAPTURE, and starting that intent would then throw.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            return false;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        return intent.resolveActivity(getContext().getPackageManager()) != null;
    }

    @Override
    public void onListDialogItemSelected(DialogFragment dialog,
            String requestCode, String key, int position) {
        // Position 0 is the camera entry, matching the order of the options array in addPhoto.
        if (position == 0) {
            takePhotoWithCamera();
        } else {
            selectPhotoFromLibrary();
        }
    }

    /**
     * Capture a new photo using the camera app.
     */
    private void takePhotoWithCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Create a temporary file for the photo
        try {
            File imageFile = StorageUtil.createTempFileForImport(
                    getContext(),
                    System.currentTimeMillis() + "_",
                    ImageFileType.JPEG.fileExtension());
            // Stored before launching so onActivityResult can locate the output.
            mCameraFilePath = imageFile.getPath();

            // Set output file
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    StorageUtil.getImportFileUri(getContext(), imageFile));

            // Launch intent
            startActivityForResult(intent, ACTIVITY_TAKE_PHOTO);

        } catch (IOException e) {
            // When the temp file cannot be created, no activity is started and the listener is not
            // notified.
            Log.e("Could not capture photo", e);
        }
    }

    /**
     * Select a photo from the photo library.
     */
    private void selectPhotoFromLibrary() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chooser lets the user pick which app supplies the image; a null title uses the
        // system default.
        startActivityForResult(Intent.createChooser(intent, null),
                ACTIVITY_SELECT_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed pickers and captures are dropped without notifying the listener, so
        // onImportingPhoto is never sent for them.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ACTIVITY_SELECT_PHOTO:
                // Library picks import straight from the content Uri. The file is not ours, so it
                // is never deleted.
                importPhoto(intent.getData(), false);
                break;
            case ACTIVITY_TAKE_PHOTO:
                // Camera results come back with no data Uri: the photo is already in the file
                // passed as EXTRA_OUTPUT, so the stored path is read back. It is non-null only if
                // takePhotoWithCamera got as far as creating the file.
                importPhoto(Uri.fromFile(new File(mCameraFilePath)), true);
                break;
            default:
                break;
        }
    }

    /**
     * Imports a photo from the given location.
     *
     * @param deleteImportFile Whether or not to delete the import file. Set to
     *                         <code>false</code> when importing photos from the
     *                         library and <code>true</code> when working with a
     *                         photo taken using the camera.
     */
    private void importPhoto(Uri sourceUri, boolean deleteImportFile) {
        File destFile = LogbookFiles.getInstance(
                getContext()).newFile();
        Log.i("Created destination file: %s", destFile.getAbsolutePath());

        // Tells the host before the import starts. Exactly one of the imported or failed callbacks
        // follows.
        mListener.onImportingPhoto();

        PhotoImporter importer = new PhotoImporter(
                getContext(), sourceUri, destFile);
        importer.importPhoto(this, new PhotoImportListener() {
            @Override
            public void onPhotoImported(String thumbnailFileName) {
                mListener.onPhotoImported(destFile, thumbnailFileName);
                // The temp capture file is removed on success and on failure alike, so it never
                // outlives one import.
                maybeDeleteImportFile();
            }

            @Override
            public void onPhotoImportFailed(Exception exception) {
                mListener.onPhotoImportFailed(exception);
                maybeDeleteImportFile();
            }

            /**
             * Deletes the import file if necessary.
             */
            private void maybeDeleteImportFile() {
                if (!deleteImportFile) {
                    return;
                }

                // Only reached for camera captures, whose Uri came from Uri.fromFile, so getPath
                // gives back the local temp file path.
                File importFile = new File(sourceUri.getPath());
                if (!importFile.delete()) {
                    Log.w("Could not delete import file: " +
                            importFile.getAbsolutePath());
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the path even when it is null; onCreate then restores null, which matches a
        // fragment that never started the camera.
        outState.putString(STATE_CAMERA_FILE_PATH, mCameraFilePath);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the detached activity is not kept alive.
        mListener = null;
    }
}
