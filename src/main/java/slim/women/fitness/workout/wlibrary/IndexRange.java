package slim.women.fitness.workout.wlibrary;

public class IndexRange {
    private int position;
    private int size;

    public int getSize() {
        return size;
    }

    public int getPosition() {
        return position;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void update(int plusPosition) {
    }
}
