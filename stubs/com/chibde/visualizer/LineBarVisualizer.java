// Stand-in for the audio visualizer view: MainActivity only declares a field of this type.
package com.chibde.visualizer;

public class LineBarVisualizer {
}
