// Stand-in for the BlurView library's BlurViewFacade, written for this project.
package eightbitlab.com.blurview;

public interface BlurViewFacade {
    BlurViewFacade setBlurRadius(float radius);
}
