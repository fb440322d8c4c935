package app.belmeno.love.video.romentic.status.custom;

public interface InterFace {
    /** Told the adapter position of a tapped grid tile. */
    interface OnClickData {
        void OnClickData(int adapterPosition);
    }
}
