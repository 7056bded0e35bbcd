/*
 * Empty package-private class with no members or behavior.
 */
package com.DrameZa.Activitys.FileSelect.bookmark;

class BookmarkStub
{
}
