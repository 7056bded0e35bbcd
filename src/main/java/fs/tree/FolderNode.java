/*
 * A tree node holding file names, child nodes and a parallel list of child names. addPath splits a
 * path on '/' or, failing that, on backslashes, and creates any missing folder nodes. It then
 * files the last segment as a file when it holds a dot, and as a folder otherwise. addChild
 * records the parent's name in the child and appends to both child lists. sortChildren reorders
 * only the node list to follow a sorted name list, and leaves childNames in insertion order.
 */
package fs.tree;

import java.util.ArrayList;
import java.util.List;

public class FolderNode {

    private ArrayList files;
    private ArrayList children;
    private ArrayList childNames;

    /**
     * Holds only the parent's name, not a reference. addChild sets it, and a node that was never
     * added keeps "".
     */
    private String parentName;
    private String name;
    private int folderCount;
    private int fileCount;

    public FolderNode(String nodeName) {
        initialize(nodeName);
    }

    private void initialize(String name) {
        this.name = name;
        parentName = "";
        children = new ArrayList();
        files = new ArrayList();
        childNames = new ArrayList();
    }

    private String[] splitPath(String path) {

        // A path with '/' is never split on backslashes. A path with neither separator yields null
        // and becomes a file of this node.
        if (path.contains("/"))
            return path.split("/");
        else if (path.contains("\\"))
            return path.split("\\\\");
        return null;
    }

    public ArrayList getFiles() {
        return files;
    }

    public void addChild(FolderNode folderNode) {
        folderNode.setParentName(name);
        children.add(folderNode);
        childNames.add(folderNode.getName());
        ++folderCount;
    }

    public void addPath(String path) {
        FolderNode parent = this;
        String[] parsed = splitPath(path);

        if (parsed == null) {
            addFile(path);
        } else {
            // For "a/b/c.txt", the nodes a and b are found or created, and c.txt is stored as a
            // file of b.
            for (int i = 0; i < parsed.length - 1; ++i) {
                String folder = parsed[i];

                if (parent.findChild(folder) == null) {
                    parent.addChild(new FolderNode(folder));
                    // Looked up again right after adding, and since no match existed before, the
                    // first match is the new node.
                    parent = parent.findChild(folder);
                } else {
                    parent = parent.findChild(folder);
                }
            }

            String last = parsed[parsed.length - 1];
            // A last segment without a dot, such as "a/b", becomes a folder node and not a file.
            if (last.contains(".")) {
                parent.addFile(last);
            } else {
                parent.addChild(new FolderNode(last));
            }
        }
    }

    /**
     * Replaces the list reference only, so fileCount keeps the count from addFile.
     */
    public void setFiles(ArrayList files) {
        this.files = files;
    }

    /**
     * For each position i, the child named folderList[i] is swapped into i. Example: children [b,
     * a] with list [a, b]: at i=0, a is found at j=1 and swapped in, giving [a, b]. At i=1, b
     * swaps with itself. Lists of size one or less leave the order untouched.
     */
    public void sortChildren(List folderList) {
        if (folderList.size() > 1) {
            for (int i = 0; i < childNames.size(); ++i) {
                if (i == folderList.size()) {
                    break;
                }

                String folderName = (String) folderList.get(i);

                for (int j = 0; j < children.size(); ++j) {
                    FolderNode child = (FolderNode) children.get(j);

                    if (folderName.equals(child.getName())) {
                        FolderNode tmp = (FolderNode) children.get(i);
                        children.set(i, child);
                        children.set(j, tmp);
                        break;
                    }
                }
            }
        }
    }

    public String getParentName() {
        return parentName;
    }

    //    Add a file to the current folder.
    public void addFile(String file) {
        files.add(file);
        ++fileCount;
    }

    /**
     * A linear scan by exact name that returns the first match, or null when there is none.
     */
    public FolderNode findChild(String string) {
        FolderNode child = null;

        for (int i = 0; i < children.size(); ++i) {
            FolderNode folder = (FolderNode) children.get(i);
            if (folder.getName().equals(string)) {
                child = folder;
                break;
            }
        }
        return child;
    }

    public ArrayList getChildren() {
        return children;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public void setParentName(String name) {
        parentName = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList getChildNames() {
        return childNames;
    }

    @Override
    public String toString() {

        return String.format("Folder : %s\nParent : %s\n" +
                "Folder Lenth : %d\nFile Lenth : %d\n", name, parentName, folderCount, fileCount);
    }
}
