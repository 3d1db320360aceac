/*
 * Enumerates five flow stages, each holding a label, a short label and a weight, level, ratio and
 * count; all five use weight 0, level 1, ratio 0 and count 0.
 */
package com.lansanex.flow;

public enum FlowStage {
    Create("Create", "Create", 0, 1, 0,0),
    Start("Start", "Start", 0, 1, 0,0),
    FAIL("FAIL", "FAIL", 0, 1, 0,0),
    CLEAR("CLEAR", "CLEAR", 0, 1, 0,0),
    END("END", "END", 0, 1, 0,0),

    ;
    private String label;
    private String shortLabel;
    private double weight;
    private int level;
    private double ratio;
    private int count;

    /**
     * Exact, case-sensitive match: Create returns Create, create returns null.
     */
    public static FlowStage fromLabel(String value) {
        for(FlowStage e : FlowStage.values()) {
            if(e.label.equals(value)) return e;
        }
        return null;
    }

    FlowStage(String label, String shortLabel,double weight, int level, double ratio, int count) {
        this.label = label;
        this.shortLabel = shortLabel;
        this.weight = weight;
        this.level = level;
        this.ratio = ratio;
        this.count = count;
    }

    public String getLabel() { return label; }
    public int getLevel() { return level; }
    public double getWeight() { return weight; }
    public double getRatio() { return ratio; }
    public int getCount() { return count; }
    public String getShortLabel() {
        return shortLabel;
    }
}
