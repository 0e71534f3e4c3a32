/*
 * StatefulView extended with showContent and a flag for pull-to-refresh while empty.
 */
package app.loadmore;

public interface PtrStateView extends StatefulView {
    void setCanPTRWhenEmpty(boolean canPTR);

    void showContent();
}
