/*
 * Walks the device contacts sorted by localized display name and queries the phone rows of each
 * contact that has a number. It collects one ContactModel for each phone row that keeps a usable
 * name and number. Progress is reported once per contact row. At the end the listener receives
 * either the list with an MD5 checksum of the kept row versions, or an error when nothing was
 * collected.
 */
package com.peldatia.nb.common.helper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.CryptUtil;
import com.peldatia.nb.common.util.PhoneNumberFormatUtils;
import com.peldatia.snow.database.model.ContactModel;
import com.peldatia.snow.object.param.FriendContactListParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 사용자의 폰에 저장된 연락처 정보를 읽어들이는 Helper 클래스
 */
public class ContactHelper {
  private static final String[] projection = new String[]{
          ContactsContract.Contacts._ID,
          ContactsContract.Contacts.LOOKUP_KEY,
          ContactsContract.Contacts.DISPLAY_NAME,
          ContactsContract.Contacts.DISPLAY_NAME,
          ContactsContract.Contacts.HAS_PHONE_NUMBER
  };

  /**
   * 스마트폰에 저장된 연락처 정보를 읽어들여 listener를 통해 콜백해준다.
   */
  public static void loadFriendContacts(SimpleListener<FriendContactListParam> listener) {


    // 연락처 리스트 생성
    List<ContactModel> friendList = new ArrayList<>();

    // 연락처 리스트 checksum 생성
    String checksum = "";

    // 연락처 리스트 가져오기.
    ContentResolver contentResolver = NbApplication.getInstance().getContentResolver();
    Cursor cursor = contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            projection,
            null,
            null,
            "display_name COLLATE LOCALIZED ASC");

    Cursor phoneCursor = null;
    // A null, closed or empty cursor skips the loop, which leaves the list empty so the error
    // callback fires.
    if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
      int index = 0;
      int totalCount = cursor.getCount();
      do {

        // Contacts without a phone number are skipped but still counted for progress.
        if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) == 1) {
          int contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));

          phoneCursor = contentResolver.query(
                  ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                  null,
                  ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                  null, null);

          if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
              ContactModel contactModel = new ContactModel();
              // The name is read from each phone row, so every number of a contact carries its own
              // copy.
              String friendName = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
              // Emoji are stripped before the length check and the filter, so a name made only of
              // emoji ends up empty and its row is dropped.
              friendName = (friendName == null ? "" : friendName).
                      replaceAll("[\\uD83C\\uDC00-\\uD83C\\uDFFF]", "") // U+1F000 - U+1F3FF
                      .replaceAll("[\\uD83D\\uDC00-\\uD83D\\uDEFF]", "") // U+1F400 - U+1F6FF
                      .replaceAll("([\\uD83D]|[\\uD83C])", ""); // surrogate pair 1st
              String revision = phoneCursor.getString(phoneCursor.getColumnIndex("version"));
              // A name longer than 20 characters keeps its first 17 plus "...", giving 20; for
              // example, a 25-character name becomes 17 characters and the dots.
              if (friendName.length() > 20) friendName = friendName.substring(0, 17) + "...";
              contactModel.setFriendName(friendName);

              String mobileNo = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
              // The number is formatted for the country from CurrentDeviceInfoHelper, while the
              // emptiness check below looks at the raw number.
              contactModel.setMobile(PhoneNumberFormatUtils.formatNumber(mobileNo, CurrentDeviceInfoHelper.getInstance().getCountry()));

              if (!TextUtils.isEmpty(friendName) && !friendName.startsWith("#") && !TextUtils.isEmpty(mobileNo)) {
                // Only kept rows add their version to the checksum string, e.g. versions 3 and 7
                // give "3_7_" before hashing, so a changed version of any kept row changes the
                // checksum.
                checksum += revision + "_";
                friendList.add(contactModel);
              }
            }
            phoneCursor.close();
          }
        }
        // progress
        if (listener != null) {
          // index runs from 0 to totalCount - 1, one step per contact row.
          listener.onProgress(index++, totalCount);
        }
      } while (cursor.moveToNext());
    }
    if (cursor != null) {
      cursor.close();
    }
    // An empty result is reported through onError rather than through onSuccess with an empty
    // list.
    if (!CollectionUtils.isEmpty(friendList)) {
      if (listener != null) {
        FriendContactListParam param = new FriendContactListParam();
        param.setUserList(friendList);
        param.setChecksum(CryptUtil.md5(checksum));
        listener.onSuccess(param);
      }
    } else {
      if (listener != null) {
        listener.onError(new Exception("Contact List is Null."));
      }
    }
  }

}
