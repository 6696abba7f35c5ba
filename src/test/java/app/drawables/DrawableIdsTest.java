/*
 * Checks against Robolectric's resources that every public field of DrawableIds holds a drawable
 * id whose entry name equals the field name, and that the drawable loads.
 */
package app.drawables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawableIdsTest {
    @Test
    public void everyFieldIsTheDrawableOfItsName() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // getFields lists public fields, inherited ones too; getInt(null) needs each to be a
        // static int, so any other public field makes the test throw.
        for (Field field : DrawableIds.class.getFields()) {
            int id = field.getInt(null);
            assertEquals(field.getName(), res.getResourceEntryName(id));
            assertEquals("drawable", res.getResourceTypeName(id));
            assertNotNull(field.getName(), res.getDrawable(id, null));
        }
    }
}
