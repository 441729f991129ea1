// Stands in for AndroidViewAnimations' Techniques under its obfuscated name.
package y0;

import com.daimajia.androidanimations.library.Techniques;

public enum b_2 {
    SlideOutDown(Techniques.SlideOutDown);

    final Techniques technique;

    b_2(Techniques technique) {
        this.technique = technique;
    }
}
