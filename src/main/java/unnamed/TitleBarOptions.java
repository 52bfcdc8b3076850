/*
 * Immutable holder for the title text that BaseTitleBarActivity passes to setTitle.
 */
package unnamed;

/** 标题栏配置 */
public class TitleBarOptions {
    private final CharSequence title;

    public TitleBarOptions(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }
}
