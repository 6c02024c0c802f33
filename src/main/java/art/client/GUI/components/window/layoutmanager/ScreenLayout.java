/*
 * Splits the combined screen area among a list of windows by random fractions. The constructor
 * creates one WindowWeightDistribution per window. Each one draws its weight from what is left of
 * 1, and the window at the last index takes the remainder, so the weights add up to 1 apart from
 * float rounding. applyWeights gives each distribution the summed width of all screens and the
 * height of the shortest screen.
 */
package art.client.GUI.components.window.layoutmanager;

import art.library.gui.flat.FlatWindow;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

public class ScreenLayout {

    private final List<FlatWindow> lWindow;

    private final List<WindowWeightDistribution> lWeightDistribution = new ArrayList<>();

    public ScreenLayout(List<FlatWindow> lWindow) {
        this.lWindow = lWindow;

        createRecommendedLayout();
        
    }

    /**
     * For example, with three windows the first may draw 0.4 from [0, 1), leaving 0.6. The second
     * may then draw 0.2 from [0, 0.6), leaving 0.4, and the third takes that 0.4.
     */
    private void createRecommendedLayout() {
        float availableWeight = 1f;
        for (var window : lWindow) {
            WindowWeightDistribution distribution;
            // indexOf returns the first match, so only the window found at the last position gets
            // the remainder.
            if (lWindow.indexOf(window) == lWindow.size() - 1) {
                distribution = new WindowWeightDistribution(window, availableWeight);
            } else {
                distribution = new WindowWeightDistribution(window,
                        WindowWeightDistribution.getRandomWeight(0f, availableWeight));
            }
            lWeightDistribution.add(distribution);
            availableWeight -= distribution.weight;
        }
    }

    public void applyWeights() {
        lWeightDistribution.forEach(distribution -> {
            distribution.applyWeight(getTotalAvailableWidth(),
                    getTotalAvailableHeight());
        });
    }
    
    private static int getTotalAvailableWidth(){
        // Widths of all screens are summed, so two 1920x1080 displays give 3840.
        var totalWidth = Stream.of(GraphicsEnvironment
                .getLocalGraphicsEnvironment()
                .getScreenDevices())
                .map(GraphicsDevice::getDisplayMode)
                .mapToInt(DisplayMode::getWidth)
                .sum();
        
        return totalWidth;
    }
    
    private static int getTotalAvailableHeight(){
        // Takes the smallest screen height, so screens 1080 and 1200 tall give 1080, and no
        // screens gives 0.
        var totalHeight = Stream.of(GraphicsEnvironment
                .getLocalGraphicsEnvironment()
                .getScreenDevices())
                .map(GraphicsDevice::getDisplayMode)
                .mapToInt(DisplayMode::getHeight)
                .min()
                .orElse(0);
        
        return totalHeight;
    }

    private static class WindowWeightDistribution {

        private static final Random rnd = new Random();

        public final float weight;
        private final FlatWindow window;

        public WindowWeightDistribution(FlatWindow window) {
            this(window, getRandomWeight(0f, 1f));
        }

        public WindowWeightDistribution(FlatWindow window, float weight) {
            this.weight = weight;
            this.window = window;
        }

        public void applyWeight(int totalWidth, int totalHeight) {
            // Each window's width is its share of the total, so 3840 × 0.25 gives 960, and the
            // cast truncates. The height is the full height, unchanged.
            int resizedWidth = (int) (totalWidth * weight);
            int resizedHeight = 1 * totalHeight;
            // the computed size is not applied to the window yet
        }

        /**
         * nextFloat is in [0, 1), so the result lies in [min, max); with min 0 and max 0.6, a draw
         * of 0.5 gives 0.3.
         */
        public static float getRandomWeight(float min, float max) {
            return rnd.nextFloat() * (max - min) + min;
        }
    }
}
