/*
 * Runs the JsonList generator, then checks the lists it writes under android/assets/json-list
 * against the asset folders. The atlas list must hold every atlas except the splash one, and the
 * sound list every sound file. The paths are relative, so the test must run with the project root
 * as its working directory.
 */
package lv.pirates.game.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class JsonListTest {

    private static Array<String> read(String name) throws Exception {
        String text = new String(Files.readAllBytes(new File("android/assets/json-list/" + name + ".json").toPath()), "UTF-8");
        // The file is parsed with JsonList's own json serializer, and only the items array is
        // returned.
        return JsonList.json.fromJson(JsonList.class, text).items;
    }

    @Test
    public void mainListsEveryAtlasButTheSplashAndEverySound() throws Exception {
        JsonList.main(new String[0]);

        Array<String> atlases = read("atlases");
        // The expected count is one fewer than the number of .atlas files, because splash is left
        // out.
        assertEquals(new File("android/assets/atlases").list((dir, name) -> name.endsWith(".atlas")).length - 1, atlases.size);
        assertTrue(atlases.contains("new-menu-screen", false));
        assertFalse(atlases.contains("splash", false));

        Array<String> sounds = read("sounds");
        // Every file in sounds/wav counts, so that folder must hold nothing but sounds.
        assertEquals(new File("android/assets/sounds/wav").list().length, sounds.size);
        assertTrue(sounds.contains("menu-click", false));
    }
}
