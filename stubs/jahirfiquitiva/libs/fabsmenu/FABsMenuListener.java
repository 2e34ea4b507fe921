// Stand-in for the FABsMenu library, which no registry serves: the menu's callbacks, empty by
// default.
package jahirfiquitiva.libs.fabsmenu;

public abstract class FABsMenuListener {
    public void a(FABsMenu fabsMenu) {
    }

    public void b(FABsMenu fabsMenu) {
    }

    public void c(FABsMenu fabsMenu) {
    }
}
