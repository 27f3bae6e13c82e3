// Stand-in for the BlurView library's BlurAlgorithm, written for this project.
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
