/*
 * Builds a folder hierarchy from a flat list of path strings, sorts it, and can flatten it back
 * into paths. The list constructor feeds each path to the root FolderNode, then sorts the files of
 * every folder with SmartSorter. It then orders the root's folders with SmartSorter and every
 * deeper level with QuickSorter and NaturalOrderComparator. toPathList walks the sorted tree
 * depth-first, root files first. The public cancelled flag is polled while files are sorted and
 * while paths are collected, so setting it from another thread cuts those walks short.
 */
package fs.tree;

import java.util.ArrayList;
import java.util.Iterator;

public class FileTree {

    /**
     * When set, toPathList returns null if it is seen among the root files, and otherwise returns
     * a partial list.
     */
    public boolean cancelled = false;
    ArrayList paths = null;
    FolderNode root;
    String prefix;

    public FileTree() {
        root = new FolderNode("Root");
        prefix = "";
    }

    public FileTree(ArrayList paths) {
        this();
        this.paths = paths;
        // The tree must be fully built before sorting, because the sort steps read each node's
        // files and child names.
        buildTree();
        sortRootFiles();
    }

    private void sortFilesRecursive(ArrayList children) {

        for (Object obj : children) {
            FolderNode folder = (FolderNode) obj;
            SmartSorter sorter = new SmartSorter();
            ArrayList sortedFiles = sorter.sortList(folder.getFiles());

            // The check comes after sortList has run, so the result for the current folder is
            // thrown away and the remaining folders are left unsorted.
            if (cancelled) {
                sorter.cancelled = true;
                break;
            }

            if (sortedFiles != null) {
                folder.setFiles(sortedFiles);
            }

            if (folder.getFolderCount() != 0) {
                sortFilesRecursive(folder.getChildren());
            }
        }
    }

    private void addFilePaths(ArrayList paths, FolderNode node, String path) {

        for (Object item : node.getFiles()) {
            // Joins the folder path and the file name with "/", e.g. "a/b" and "c.txt" give
            // "a/b/c.txt".
            paths.add(String.format("%s/%s", path, item));
        }
    }

    private void collectPaths(ArrayList list, ArrayList children, String path) {

        Iterator<FolderNode> it = children.iterator();

        while (it.hasNext()) {

            if (cancelled) {
                break;
            }

            FolderNode child = it.next();
            String childPath;

            // With the default empty prefix, a root child "a" (parent "Root") becomes "a", and its
            // child "b" (parent "a") becomes "a/b".
            if (path.endsWith("/")) {
                childPath = path + child.getName();
            } else if (!child.getParentName().equals("Root")) {
                childPath = path + "/" + child.getName();
            } else {
                childPath = path + child.getName();
            }
            // A folder's own files are added before its subfolders are descended.
            addFilePaths(list, child, childPath);
            collectPaths(list, child.getChildren(), childPath);
        }
    }

    private void sortChildrenRecursive(ArrayList children) {

        Iterator<FolderNode> it = children.iterator();

        while (it.hasNext()) {

            FolderNode child = it.next();
            QuickSorter sorter = new QuickSorter();
            ItemComparator compare = new NaturalOrderComparator();
            sorter.setComparator(compare);
            // QuickSorter sorts the child-name list in place, and sortChildren then reorders the
            // child nodes to match that order.
            sorter.sort(child.getChildNames());
            ArrayList sortedFolders = sorter.getItems();

            if (sortedFolders != null) {
                child.sortChildren(sortedFolders);
            }
            sortChildrenRecursive(child.getChildren());
        }
    }

    private void sortRootFiles() {
        SmartSorter sorter = new SmartSorter();
        ArrayList sortedFiles = sorter.sortList(root.getFiles());
        if (sortedFiles != null) {
            root.setFiles(sortedFiles);
        }
        sortFilesRecursive(root.getChildren());
        // Files are sorted at every level before any folder order is changed.
        sortRootChildren();
    }

    private void sortRootChildren() {
        SmartSorter sorter = new SmartSorter();
        ArrayList sortedFolders = sorter.sortList(root.getChildNames());

        if (sortedFolders != null) {
            root.sortChildren(sortedFolders);
        }
        sortChildrenRecursive(root.getChildren());
    }

    public void buildTree() {
        for (Object item : paths) {
            root.addPath((String) item);
        }
    }

    public ArrayList toPathList() {

        ArrayList list = new ArrayList();

        for (Object file : root.getFiles()) {
            if (cancelled) {
                return null;
            }
            list.add(file);
        }
        // Root files keep their bare names, and folder contents are prefixed with their path.
        collectPaths(list, root.getChildren(), prefix);
        return list;
    }
}
