// Stands in for AndroidViewAnimations' Techniques under the renamed name the product list uses.
package animation;

import com.daimajia.androidanimations.library.Techniques;

public enum Technique {
    FadeIn(Techniques.FadeIn),
    FadeOut(Techniques.FadeOut),
    SlideInUp(Techniques.SlideInUp),
    SlideOutDown(Techniques.SlideOutDown);

    final Techniques technique;

    Technique(Techniques technique) {
        this.technique = technique;
    }
}
