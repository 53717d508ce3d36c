/*
 * Reads and writes JSON files that hold a single list of names. getInternal loads
 * json-list/<name>.json from internal assets. The save methods, run through main, scan asset
 * folders on disk and write the base names of matching files into android/assets/json-list. These
 * paths are relative to the working directory, so main has to run from the project root.
 */
package lv.pirates.game.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class JsonList {
	/**
	 * One shared Json instance serves both reading and pretty-printing.
	 */
	public static Json json = new Json();

	public static JsonList getInternal(String path) {
		return json.fromJson(JsonList.class, Gdx.files.internal("json-list/" + path + ".json"));
	}

	public Array<String> items;

	public static void saveInternalJsonList(String name, Array<String> list) throws IOException {

		JsonList jsonList = new JsonList();
		jsonList.items = list;

		String json = JsonList.json.prettyPrint(jsonList);

		// Creates the output folder if it is absent; the result of mkdirs is ignored.
		new File("android/assets/json-list").mkdirs();

		FileWriter w = new FileWriter(new File("android/assets/json-list/" + name + ".json"));
		w.write(json);
		w.flush();
		w.close();

	}

	public static void saveInternalJsonList(String name, File dir, Array<String> exceptions, String... extensions) {

		Array<String> list = new Array<>();
		// dir must exist and be a directory, since listFiles returns null otherwise.
		for (File f : dir.listFiles()) {
			if (!f.isDirectory()) {

				boolean found = false;
				for (String ext : extensions) {
					// Exceptions are compared against the full file name with its extension, as in
					// splash.atlas.
					if (f.getName().endsWith(ext) && !exceptions.contains(f.getName(), false)) {
						found = true;
						break;
					}
				}

				if (found) {
					// Keeps only the text before the first dot, so ship.hull.atlas is listed as
					// ship.
					list.add(f.getName().split("\\.")[0]);
				}

			}
		}

		try {
			saveInternalJsonList(name, list);
		} catch (IOException e) {
			e.printStackTrace();
		}


	}

	public static void updateResourceLists() {

		// The sounds list is built from the wav folder but accepts mp3, wav and ogg files.
		saveInternalJsonList("atlases", new File("android/assets/atlases"), new Array<String>(new String[]{"splash.atlas"}), "atlas");
		saveInternalJsonList("sounds", new File("android/assets/sounds/wav"), new Array<String>(), "mp3", "wav", "ogg");

	}

	public static void main(String[] args) throws IOException {
		updateResourceLists();
	}
}
