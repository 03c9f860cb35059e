/*
 * Grades stored contacts by how often they were called and saves the grade as each contact's color
 * index. assignContactRanks keeps contacts that have a system contact ID and at least one call
 * log, sorts them with RankComparator so the most-called come first, and gives about the top 20%
 * grade 3, the next 40% grade 2 and the rest grade 1. Contacts left out are not updated and keep
 * their old color index.
 */
package co.renvanix.android.UtilPackage;

import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 전화 횟수 정보를 활용해 연락처에 순위를 매기는 클래스입니다.
 *
 */
public class ContactRanker {

    private String className = getClass().getName();

    // 최소 한번 이상 통화한 연락처를 대상으로 순위를 매깁니다.
    public void assignContactRanks(DaoSession daoSession){
        List<ContactEntity> list = daoSession.getLetsContactsDao().
                queryBuilder().list();
        ArrayList<ContactEntity> rankedList = new ArrayList<>();
        int length = list.size();
        int count = 0;
        // 시스템 연락처 ID가 없거나 통화 기록이 없는 경우, 순위를 집계하지 않음.
        for(int i = 0 ; i < length ; i++){
            if(list.get(i).getContactId() != null){
                if(list.get(i).getCallLogs().size() != 0){
                    rankedList.add(list.get(i));
                    count++;
                }
            }
        }

        // Collections.sort is stable, so contacts with equal call counts keep the order the query
        // returned.
        Collections.sort(rankedList, new RankComparator());

        // Each share is rounded up, so the three can sum past count: for count = 3 they are 1, 2
        // and 2, a total of 5.
        int rank_3 = (int) Math.ceil(count * 0.2);
        int rank_2 = (int) Math.ceil(count * 0.4);
        int rank_1 = (int) Math.ceil(count * 0.4);

        // 합이 맞지 않는 경우 1등급 >>> 2등급 >>> 3등급 연락처의 순으로 하나씩 줄임
        int total = rank_3 + rank_2 + rank_1;
        if(count != total){
            int excess = total - count;
            // Step 0 takes one from rank_1, step 1 from rank_2 and step 2 from rank_3; for count =
            // 3 the excess of 2 leaves 1, 1 and 1.
            for(int i = 0; i < excess; i++){
                switch (i){
                    case 1:
                        rank_2--;
                        break;
                    case 2:
                        rank_3--;
                        break;
                    case 0:
                        rank_1--;
                        break;
                    default:
                        break;
                }
            }
        }
        if(count == rank_3 + rank_2 + rank_1){ // 1,2,3 등급의 개수와 전체 개수가 같은 경우에만 등급 부과
            int size = rankedList.size();
            for(int i = 0 ; i < size ; i++){
                // 시스템 연락처 ID가 없는 연락처 초기화
                if(rankedList.get(i).getContactId() == null){
                    rankedList.get(i).setColorIndex(0);
                    daoSession.getLetsContactsDao().update(rankedList.get(i));
                }
                // 시스템 연락처 ID가 있는 경우
                if((rank_3 != 0 ) && rankedList.get(i).getContactId() != null){
                    // The list is in descending call order, so the grade-3 quota is filled by the
                    // most-called contacts, then grade 2, then grade 1.
                    rankedList.get(i).setColorIndex(3);
                    daoSession.getLetsContactsDao().update(rankedList.get(i));
                    rank_3--;
                }else if((rank_2 != 0 ) && rankedList.get(i).getContactId() != null){
                    rankedList.get(i).setColorIndex(2);
                    daoSession.getLetsContactsDao().update(rankedList.get(i));
                    rank_2--;
                }else if((rank_1 != 0 ) && rankedList.get(i).getContactId() != null){
                    rankedList.get(i).setColorIndex(1);
                    daoSession.getLetsContactsDao().update(rankedList.get(i));
                    rank_1--;
                }
            }
        }
    }

    // 전화 횟수를 기준으로 순위를 정렬하는 클래스
    public class RankComparator implements Comparator{
        @Override
        public int compare(Object first, Object second) {
            return compareByCallCount((ContactEntity)first, (ContactEntity)second);
        }

        /**
         * A negative result puts first ahead of second when it has more call logs, giving a
         * high-to-low order.
         */
        public int compareByCallCount(ContactEntity first, ContactEntity second){
            if(first.getCallLogs().size() > second.getCallLogs().size()){
                return -1;
            }else if(first.getCallLogs().size() < second.getCallLogs().size()){
                return 1;
            }else{
                return 0;
            }
        }
    }

}
