/*
 * Reads files bundled in the app's assets and turns them into strings, lists, post types or sound
 * playback. It also maps post type keys to drawable icons. The JSON readers share one path:
 * getAssetAsJsonString loads the whole asset into a String, returning null on an I/O failure, and
 * then Gson parses that text either as an array of objects or as a PostTypesResponse. The REF_
 * constants name asset files that callers can pass in as file names.
 */
package com.pellenex.android.ofwwatch.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.conversational.FilterableListItem;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.data.model.post.PostTypesResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AssetsUtil {

	/**
	 * Asset file names for reference data, meant to be passed as the file name argument of the
	 * readers below.
	 */
	public static final String REF_REGIONS = "refregion_detailed.json";
	public static final String REF_PROVINCES = "refprovince_detailed.json";
    public static final String REF_COUNTRIES = "countries.json";
    public static final String REF_CITIES_WORLD = "cities.json";
    public static final String REF_CITIES = "refcitymun_detailed.json";
    public static final String REF_DIALECTS = "dialects.json";
    public static final String REF_OCCUPATIONS = "occupations.json";

    /**
     * Post type keys grouped by the icon getIconRes returns for them; a key found in none of these
     * lists gets the generic tracker icon.
     */
    private static final ImmutableList<String> POST_TYPE_FLAME = ImmutableList.of("exercise");
    private static final ImmutableList<String> POST_TYPE_BLOOD = ImmutableList.of("blood_pressure", "body_temperature", "heart_rate", "respiratory_rate");
    private static final ImmutableList<String> POST_TYPE_MAN = ImmutableList.of("height", "weight");
    private static final ImmutableList<String> POST_TYPE_MEDICATION = ImmutableList.of("medication_prescription");

	/**
	 * Reads the asset in a single read into a buffer sized by available() and decodes it with the
	 * platform default charset. If opening or reading throws IOException, it logs a warning and
	 * returns null, so callers must handle null.
	 */
	public static String getAssetAsJsonString(String assetFileName, Context context) {
		String jsonString = null;
		try {
			InputStream is = context.getAssets().open(assetFileName);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			jsonString = new String(buffer);
		} catch (IOException ex) {
			Timber.w(ex, String.format("Error reading the json asset '%s'.", assetFileName));
		}
		return jsonString;
	}

    /**
     * Reads the asset line by line and rejoins the lines with '\n', so line terminators are
     * normalised and no trailing newline is kept; e.g. "a\r\nb\n" becomes "a\nb". Unlike
     * getAssetAsJsonString, it returns null on IOException without logging.
     */
    public static String loadAssetTextAsString(String name, Context context) {
        BufferedReader in = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream is = context.getAssets().open(name);
            in = new BufferedReader(new InputStreamReader(is));

            String str;
            // The separator goes before every line except the first, so the result never starts
            // with a newline.
            boolean isFirst = true;
            while ( (str = in.readLine()) != null ) {
                if (isFirst)
                    isFirst = false;
                else
                    buf.append('\n');
                buf.append(str);
            }
            return buf.toString();
        } catch (IOException e) {
            return null;
        } finally {
            // in stays null when open() itself fails, so only a reader that was actually created
            // gets closed; a failure while closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Opens the asset as a file descriptor and prepares the player synchronously, so prepare()
     * blocks until playback can start. If opening or preparing throws IOException, it logs the
     * error and no sound plays.
     */
    public static void startSound(String filename, Context context) {
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(filename);
            MediaPlayer player = new MediaPlayer();
            // An asset inside the APK is not a standalone file, so the start offset and length
            // select its bytes within the descriptor.
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepare();
            player.start();
        } catch (IOException e) {
            Timber.w("Error playing sound", e);
        }
    }


    /**
     * Parses the asset as a JSON array of objects and makes one FilterableListItem per object,
     * passing its "name" string as both arguments. An asset that can't be read or is blank gives
     * an empty list. Each element must be an object with a "name" field.
     */
    public static List<FilterableListItem> getMedicalHistoryAsset(String assetFilename, Context context) {
        List<FilterableListItem> list = new ArrayList<>();
        String assetAsJsonString = AssetsUtil.getAssetAsJsonString(assetFilename, context);
        Gson gson = new Gson();

        if (!Strings.isBlank(assetAsJsonString)) {
            final JsonArray jArray = gson.fromJson(assetAsJsonString, JsonArray.class);

            for (JsonElement jElement : jArray)  {
                JsonObject jObject = jElement.getAsJsonObject();
                list.add(new FilterableListItem(jObject.get("name").getAsString(), jObject.get("name").getAsString()));
            }
        }

        return list;
    }

    /**
     * Works like the String overload, but the file name arrives wrapped in a JsonElement and is
     * read with getAsString, so it must be a JSON primitive.
     */
    public static List<FilterableListItem> getMedicalHistoryAsset(JsonElement assetFilename, Context context) {
        List<FilterableListItem> list = new ArrayList<>();
        String assetAsJsonString = AssetsUtil.getAssetAsJsonString(assetFilename.getAsString(), context);
        Gson gson = new Gson();

        if (!Strings.isBlank(assetAsJsonString)) {
            final JsonArray jArray = gson.fromJson(assetAsJsonString, JsonArray.class);

            for (JsonElement jElement : jArray)  {
                JsonObject jObject = jElement.getAsJsonObject();
                list.add(new FilterableListItem(jObject.get("name").getAsString(), jObject.get("name").getAsString()));
            }
        }

        return list;
    }

    /**
     * Collects the string value of propertyName from each object in a JSON array asset, in array
     * order; e.g. [{"code":"A"},{"code":"B"}] with "code" gives ["A","B"]. The result is empty
     * when the asset can't be read or is blank.
     */
    public static List<String> getAssetAsList(String assetFilename, String propertyName, Context context) {
        List<String> list = new ArrayList<>();
        String assetAsJsonString = AssetsUtil.getAssetAsJsonString(assetFilename, context);
        Gson gson = new Gson();

        if (!Strings.isBlank(assetAsJsonString)) {
            final JsonArray jArray = gson.fromJson(assetAsJsonString, JsonArray.class);

            for (JsonElement jElement : jArray)  {
                JsonObject jObject = jElement.getAsJsonObject();
                list.add(jObject.get(propertyName).getAsString());
            }


        }

        return list;
    }

    /**
     * Parses the asset as a PostTypesResponse and keeps only the matching post types, in the order
     * they appear in the file.
     */
    public static List<PostType> getDefaultPostTypes(String assetFilename, Context context) {

        List<PostType> postTypeList = new ArrayList<>();

        String postTypesStringJson = AssetsUtil.getAssetAsJsonString(assetFilename, context);

        Gson gson = new Gson();
        PostTypesResponse responses = gson.fromJson(postTypesStringJson, PostTypesResponse.class);

        for (PostType postType : responses.getPostTypes()) {
            // The default set is blood_pressure, exercise, heart_rate and weight; any other type
            // from the file is dropped.
            if (postType.getType().equals("blood_pressure") || postType.getType().equals("exercise") || postType.getType().equals("heart_rate") || postType.getType().equals("weight"))
                postTypeList.add(postType);
        }

        return postTypeList;

    }

    /**
     * Returns the parsed list from PostTypesResponse directly, with no filtering.
     */
    public static List<PostType> getAllPostTypes(String assetFilename, Context context) {

        List<PostType> postTypeList = new ArrayList<>();

        String postTypesStringJson = AssetsUtil.getAssetAsJsonString(assetFilename, context);

        Gson gson = new Gson();
        PostTypesResponse responses = gson.fromJson(postTypesStringJson, PostTypesResponse.class);

        return responses.getPostTypes();

    }

    /**
     * Builds an android.resource URI that addresses a drawable by resource name under the app's
     * package; e.g. "ic_pill" ends in "/drawable/ic_pill".
     */
    public static String getDrawableResourcePath(String resourceName) {
        Uri imageUri = Uri.parse("android.resource://com.pellenex.android.ofwwatch/drawable/" + resourceName);
        return imageUri.toString();
    }

    /**
     * Addresses the resource by its numeric id instead, so the path has no type segment.
     */
    public static String getDrawableResourcePath(int resourceId) {
        Uri imageUri = Uri.parse("android.resource://com.pellenex.android.ofwwatch/" + resourceId);
        return imageUri.toString();
    }

    /**
     * Checks the four key lists in order and returns the icon of the first list containing the
     * key. Blank or unknown keys keep the generic tracker icon; e.g. "heart_rate" is in
     * POST_TYPE_BLOOD and gives ic_blood_pressure.
     */
    public static int getIconRes(String type) {
        int res = R.drawable.ic_generic_tracker;
        if (!Strings.isBlank(type)) {
            if (POST_TYPE_FLAME.indexOf(type) > -1) {
                res = R.drawable.ic_flame;
            } else if (POST_TYPE_BLOOD.indexOf(type) > -1) {
                res = R.drawable.ic_blood_pressure;
            } else if (POST_TYPE_MAN.indexOf(type) > -1) {
                res = R.drawable.ic_human;
            } else if (POST_TYPE_MEDICATION.indexOf(type) > -1) {
                res = R.drawable.ic_pill;
            }
        }
        return res;
    }


}
