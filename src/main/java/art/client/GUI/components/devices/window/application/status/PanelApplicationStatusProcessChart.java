package art.client.GUI.components.devices.window.application.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.Range;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * A single-bar chart; each reload replaces the one value in the dataset.
 */
public class PanelApplicationStatusProcessChart extends FlatPanel {

	/** Member variables **/
	private String title = null;
	private String description = null;
	/**
	 * The bar colour comes from the look of a new FlatButton.
	 */
	private Color background = new FlatButton().getLook().colorForegroundSelected;
	private JFreeChart chart;
	private DefaultCategoryDataset dataset;
	
	// **************************************************************************************************************
	// CREATE INTERFACE SECTION
	// **************************************************************************************************************
	/**
	 * Class constructor
	 */
	public PanelApplicationStatusProcessChart(String title, String description) {
		
		// set this values
		this.title = title;
		this.description = description;

		// creates the layout
		initialise();
		
	}

	// **************************************************************************************************************
	// FUNCTIONS SECTION
	// **************************************************************************************************************
	/**
	 * Reload data
	 */
	public void reload(double value) {
		// Any exception ends the update with no report, and the chart keeps whatever state it
		// reached before the failure.
		try {
			// update dataset
			dataset.clear();
			// Clearing before adding under the same empty row and column keys keeps exactly one
			// bar, which is series 0 for the renderer.
			dataset.addValue(value, "", "");
			
			// update chart
			CategoryPlot plot = chart.getCategoryPlot();
			BarRenderer renderer = (BarRenderer)plot.getRenderer();
			// The bar paint is applied again on every reload.
			renderer.setSeriesPaint(0, background);
			
		} catch(Exception e) {

		}
	}

	/**
	 * Reload data
	 */
	public void reload(double total, double value) {
		try {
			// update chart total range
			CategoryPlot plot = chart.getCategoryPlot();
			NumberAxis rangeAxis = (NumberAxis)plot.getRangeAxis();
			// The axis is reset to 0..total on each call, so 8192 MB gives a 0..8192 axis. The
			// one-value reload never changes the axis and keeps the 0 to 100 range set in
			// createChart.
			rangeAxis.setRange(new Range(0, total));

			// update dataset
			dataset.clear();
			dataset.addValue(value, "", "");
			
			// update chart
			BarRenderer renderer = (BarRenderer)plot.getRenderer();
			renderer.setSeriesPaint(0, background);
			
		} catch(Exception e) {

		}
	}

	// **************************************************************************************************************
	// PRIVATE FUNCTIONS SECTION
	// **************************************************************************************************************
	/**
	 * Create the interface
	 */
	private void initialise() {
		
		// dataset
		dataset = new DefaultCategoryDataset();
		
		// chart
		chart = createChart(dataset, 0.0, 100.0);
		
		// chart panel
		ChartPanel chartPanel = new ChartPanel(chart);
				
		// assemble panel
		setLayout(new BorderLayout());
		add(chartPanel, BorderLayout.CENTER);

	}

	/**
	 * Creates a bar chart
	 * 
	 * @param dataset
	 *            the data for the chart.
	 * @param min
	 *            the lower bound of the value axis.
	 * @param max
	 *            the upper bound of the value axis.
	 * @return a chart.
	 */
	private JFreeChart createChart(CategoryDataset dataset, double min, double max) {

		// set chart
		JFreeChart chart = ChartFactory.createBarChart(Shared.getMessage(title), "", "", dataset, PlotOrientation.VERTICAL, false, false, false);

		// global values
		FlatButton reference = new FlatButton();

		// set chart title
		chart.setTitle(new TextTitle(Shared.getMessage(description), reference.getFont().deriveFont(Font.PLAIN, 12f)));

		// set some properties
		chart.setBackgroundPaint(this.getBackground());

		// set chart properties
		CategoryPlot plot = (CategoryPlot) chart.getCategoryPlot();
		// Black plot background, with gridlines in the button look's rollover colour.
		plot.setBackgroundPaint(Color.black);
		plot.setForegroundAlpha(1f);
		plot.setDomainGridlinePaint(reference.getLook().colorForegroundRollover);
		plot.setRangeGridlinePaint(reference.getLook().colorForegroundRollover);

		// range axis (foreground)
		NumberAxis rangeAxis = (NumberAxis) (plot.getRangeAxis());
		// Integer tick units keep the axis labels whole numbers.
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		rangeAxis.setRange(new Range(min, max));
		rangeAxis.setVisible(true);
		
		
		// bar renderer
		BarRenderer renderer = (BarRenderer) plot.getRenderer();
		renderer.setDrawBarOutline(true);

		// shadow
		renderer.setShadowVisible(false);

		// category axis
		CategoryAxis domainAxis = plot.getDomainAxis();
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6.0));
		// The category axis is hidden; the single bar has an empty category key and no label to
		// show.
		domainAxis.setVisible(false);

		// return
		return chart;

	}

}
