package app.editor.ui.filter.category.carousel;

/** Hears the filter category strip: a category tapped, a touch, and the category it settles on. */
public interface CarouselListener {
    void onItemSelected(int position);

    void onTouch();

    void onSnapped(int position);
}
